/*
 * Binds a list of NewsFeed entries to rows that show a heading, HTML content, a title image and an
 * optional date header. getView reuses rows through a ViewHolder and passes the image URL to an
 * ImageLoader. It then recomputes the separator flags for the whole list and shows the date header
 * only on rows whose flag is set.
 */
package com.prinerex.macau.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.data.NewsFeed;
import com.prinerex.macau.imageLoader.ImageLoader;

import java.util.ArrayList;

public class NewsFeedAdapter extends BaseAdapter {

	private ArrayList<NewsFeed> newsList;

	private LayoutInflater inflater;
	/**
	 * Holds one flag per row, sized from the list at construction; true marks a row whose date
	 * differs from the row before.
	 */
	private boolean[] separatorAtIndex;
	private Activity context;
	// Imageload Class.
	private ImageLoader imageLoader;

	public NewsFeedAdapter(Activity context, ArrayList<NewsFeed> al) {
		newsList = al;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		separatorAtIndex = new boolean[al.size()];

		this.context = context;

		// Each new adapter calls clearCache on its own loader before any row is bound.
		imageLoader = new ImageLoader(context, 0);
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NewsFeed at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_row_news_feed, null);
			holder.tvSectionHeader = (TextView) convertView
					.findViewById(R.id.separator);
			holder.imgPic = (ImageView) convertView
					.findViewById(R.id.iv_feed_image);
			holder.tvNewsHeading = (TextView) convertView
					.findViewById(R.id.tv_news_heading);
			holder.tvNewsHeading.setEllipsize(TextUtils.TruncateAt.END);
			holder.tvNewsContent = (TextView) convertView
					.findViewById(R.id.tv_news_content);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvNewsHeading.setText(newsList.get(position).getNewsHeading());
		holder.tvNewsContent.setText(Html.fromHtml(newsList.get(position)
				.getNewsContent()));

		// Any exception from the loader is swallowed, so the row's text is still bound when an
		// image fails.
		try {
			if (newsList.get(position).getTitleImage() != null) {
				imageLoader.DisplayImage(newsList.get(position).getTitleImage(),
						holder.imgPic);
			} else {
				imageLoader.DisplayImage("", holder.imgPic);
			}

		} catch (Exception e) {
		}
		
		// Recomputes every flag over the whole list on each getView call.
		assignSeparatorPositions(newsList);

		if (separatorAtIndex[position]) {
			try {
				holder.tvSectionHeader.setText(newsList.get(position).getDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Visibility is set in both branches because a recycled row may still show the header
			// from its previous position.
			holder.tvSectionHeader.setVisibility(View.VISIBLE);
		} else {
			holder.tvSectionHeader.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Marks the positions where the date changes, so a date section header
	 * is shown there.
	 * 
	 * @param args
	 *            - news list.
	 */
	private void assignSeparatorPositions(ArrayList<NewsFeed> args) {
		// tempItem starts as the text "null", so row 0 is marked unless its trimmed date is
		// exactly that text. Dates "Mon", "Mon", "Tue" give true, false, true. If getDate throws
		// for a later row, item keeps the previous row's value, so that row is marked false.
		String tempItem = "null", item = null;
		int index = 0;

		for (int i = 0; i < args.size(); i++) {
			try {
				item = args.get(i).getDate().trim();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if (!item.equals(tempItem)) {
					try {
						this.separatorAtIndex[index] = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						this.separatorAtIndex[index] = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			index++;
			tempItem = item;
		}
	}

	class ViewHolder {

		TextView tvNewsHeading, tvNewsContent, tvSectionHeader;
		ImageView imgPic;

	}
}
