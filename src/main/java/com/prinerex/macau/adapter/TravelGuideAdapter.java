/*
 * Fills list rows for travel guide entries: each row shows an entry's title, its HTML description
 * in a WebView and, when present, an image fetched through ImageLoader. ListView recycles rows,
 * and a ViewHolder kept in each row's tag caches the child views, so findViewById runs only when a
 * row is first inflated. The button type given to the constructor picks one title colour for every
 * row.
 */
package com.prinerex.macau.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.data.TravellGuideInfoListData;
import com.prinerex.macau.imageLoader.ImageLoader;

import java.util.ArrayList;

public class TravelGuideAdapter extends BaseAdapter {

	/** The mcontext. */
	private Activity mContext;

	/** The mInflater. */
	private LayoutInflater mInflater;

	/** The altraveling info data. */
	private ArrayList<TravellGuideInfoListData> altravellingInfoData;

	/** The button type. */
	private String buttonType = "";

	/** The image loader. */
	private ImageLoader imageLoader;

	/**
	 * Instantiates a new travel guide adapter.
	 * 
	 * @param mContext
	 *            the m context
	 * @param altravellingInfoData
	 *            the altraveling info data
	 * @param buttonType
	 *            the button type
	 */
	public TravelGuideAdapter(Activity mContext,
			ArrayList<TravellGuideInfoListData> altravellingInfoData,
			String buttonType) {
		// The list is kept by reference, so getCount follows whatever the caller's list holds at
		// the time.
		this.altravellingInfoData = altravellingInfoData;
		this.buttonType = buttonType;
		this.mContext = mContext;
		// One loader serves every row, and its cache is cleared when the adapter is built, so
		// images are fetched again for each new adapter.
		imageLoader = new ImageLoader(mContext, 0);
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		return altravellingInfoData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index as the item, so callers must look the entry up in the list by
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This is looked up on every call, though it is only used when a new row has to be
		// inflated.
		mInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Setting up view holder
		ViewHolder holder;

		if (convertView == null) {
			// Inflated with a null parent, so the layout parameters of the row's root are not
			// resolved against the ListView.
			convertView = mInflater.inflate(R.layout.list_row_shopping, null);

			holder = new ViewHolder();

			holder.ivBanner = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.txtContent = (TextView) convertView.findViewById(R.id.tv_text);
			holder.webview = (WebView) convertView.findViewById(R.id.webview);
			// JavaScript is switched off once per new row, before any description HTML is loaded
			// into it.
			holder.webview.getSettings().setJavaScriptEnabled(false);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.txtTitle.setText(altravellingInfoData.get(position)
				.getTitle());
		
		
		
		
		
		String destciption = altravellingInfoData.get(position)
				.getDescription();
		// getDescription must return a non-null string; an empty one takes the else branch and
		// clears the WebView.
		if (destciption.length() > 0) {
			System.out.println(" The value of about data is now " + destciption);


			String mimeType = "text/html";
			String encoding = "utf-8";

			String text = "<head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1'/></head>";

			holder.webview.loadDataWithBaseURL(null, text + destciption,
					mimeType, encoding, null);
			
			holder.webview.loadDataWithBaseURL(null, destciption , mimeType, encoding, null);
			

			holder.webview.setClickable(true);
		} else {
			// A reused row must not keep the previous entry's text.
			holder.webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		}
		
		
		
		
		

		// Only a non-null URL is handed to the loader, which sets the image on ivBanner.
		if (altravellingInfoData.get(position).getImageURL() != null) {


			imageLoader.DisplayImage(altravellingInfoData.get(position)
					.getImageURL(), holder.ivBanner);

		}
		
		
		
		

		// Shopping and transport are matched against localized string resources, and culture
		// tourism against the constant, all ignoring case; any other type leaves the title colour
		// unchanged.
		if (buttonType.equalsIgnoreCase(mContext.getString(R.string.shopping))) {
			holder.txtTitle.setTextColor(convertView.getResources().getColor(
					R.color.red));
		} else if (buttonType.equalsIgnoreCase(Constant.CULTURE_TOURISM)) {

			holder.txtTitle.setTextColor(convertView.getResources().getColor(
					R.color.culture));
		} else if (buttonType.equalsIgnoreCase(mContext
				.getString(R.string.transport))) {

			holder.txtTitle.setTextColor(convertView.getResources().getColor(
					R.color.transport_yellow));
		}

		return convertView;
	}

	/**
	 * Nested class for storing views.
	 */
	static class ViewHolder {

		/** The iv banner. */
		ImageView ivBanner;

		/** The webview. */
		WebView webview;

		/** The txt title. */
		TextView txtTitle;

		/** The txt content. */
		TextView txtContent;
	}
}
