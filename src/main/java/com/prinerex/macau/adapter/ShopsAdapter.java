/*
 * Lists shop category names as rows with a tick image. It uses the same single-selection scheme as
 * PromotionsAdapter, with the shops string as the preference key. getView reads the saved row
 * index to tick that row. A row click updates the flags and the saved value, then opens the
 * restaurant list for the chosen name.
 */
package com.prinerex.macau.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.shops.ShopsRestaurantsActivity;

import java.util.ArrayList;

public class ShopsAdapter extends BaseAdapter {

	private boolean[] isTicked = null;
	/**
	 * Holds the row texts shown by this adapter and sent with the click intent.
	 */
	private ArrayList<String> alPromotions;
	private Activity mContext;
	private LayoutInflater mInflater;
	private SharedPreferences appPreferences;
	/**
	 * Edits go to the appPreference file under the shops string key, so this selection is stored
	 * apart from the promotions one.
	 */
	private SharedPreferences.Editor editor;

	public ShopsAdapter(Activity context, ArrayList<String> mPromotions) {
		alPromotions = mPromotions;
		mContext = context;
		// Sized once here, so a later change in the list's length is not reflected in the array.
		isTicked = new boolean[mPromotions.size()];
		appPreferences = mContext.getSharedPreferences(
				"appPreference", Activity.MODE_PRIVATE);
		editor = appPreferences.edit();
		for (int i = 0; i < isTicked.length; i++) {
			isTicked[i] = false;
		}
	}

	@Override
	public int getCount() {
		return alPromotions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_row_categories, null);
			holder = new ViewHolder();
			holder.llCategory = (LinearLayout) convertView
					.findViewById(R.id.ll_category);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.tv_categories);
			holder.ivDone = (ImageView) convertView.findViewById(R.id.iv_done);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtName.setText(alPromotions.get(position));

		// This read only sets a flag to true and never clears one; flags are cleared only in the
		// click handler.
		String tickPostion = appPreferences.getString(
				mContext.getString(R.string.shops), "");

		// The saved value is the row index as a decimal string, e.g. "2" ticks row 2. A
		// non-numeric value throws NumberFormatException; an index kept from a longer list ticks
		// no row.
		if (tickPostion.length() > 0 && Integer.parseInt(tickPostion) < isTicked.length) {
			isTicked[Integer.parseInt(tickPostion)] = true;
		}

		// Only the drawable changes between the branches. Visibility is set in both so a recycled
		// row is fully reset.
		if (isTicked[position]) {
			holder.ivDone.setImageResource(R.drawable.check_sel);
			holder.ivDone.setVisibility(View.VISIBLE);
		} else {
			holder.ivDone.setImageResource(R.drawable.check);
			holder.ivDone.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind, so a recycled row uses the position it now shows.
		// For example, clicking unticked row 1 clears every other flag, ticks row 1, saves "1" and
		// starts the activity. notifyDataSetChanged then rebinds the rows, and the saved "1"
		// re-ticks row 1.
		holder.llCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Single selection: every other flag is cleared. Clicking the ticked row unticks
				// it and saves "". Clicking another row ticks it, saves its index, and opens
				// ShopsRestaurantsActivity with the row text under the categoryname key.
				for (int i = 0; i < isTicked.length; i++) {
					if (i == position) {
						if (isTicked[i]) {
							isTicked[i] = false;
							editor.putString(
									mContext.getString(R.string.shops), "");
							editor.commit();
						} else {
							isTicked[i] = true;
							editor.putString(
									mContext.getString(R.string.shops),
									"" + position);
							// The index is committed before startActivity, so when the list is
							// shown again the new index is already stored.
							editor.commit();
							Intent intent = new Intent(mContext,
									ShopsRestaurantsActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra(
									mContext.getString(R.string.categoryname),
									alPromotions.get(position));
							mContext.startActivity(intent);
						}
					} else {
						isTicked[i] = false;
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout llCategory;
		TextView txtName;
		ImageView ivDone;
	}
}
