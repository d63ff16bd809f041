/*
 * Supplies 14 grid cells, each inflated from promotion_grid_cell and recycled through a
 * ViewHolder. The holder's text views are looked up once per new cell, and nothing is written to
 * them here, so every cell shows the layout as inflated.
 */
package com.prinerex.macau.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinerex.macau.R;

/**
 * This adapter class used to load promotion grid view.
 */
public class PromotionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	public PromotionAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The count does not depend on any data, so the grid asks for positions 0 to 13.
		return 14;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched again on each call because the constructor only stores the
		// context.
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.promotion_grid_cell, null);
			holder = new ViewHolder();
			holder.txtTagAttribute = (TextView) convertView
					.findViewById(R.id.tv_tag_attribute);
			holder.txtSpecial = (TextView) convertView
					.findViewById(R.id.tv_spacial_menu_grid_cell);
			holder.txt20Mop = (TextView) convertView
					.findViewById(R.id.tv_mop_grid_cell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Grid row item holder
	 */
	class ViewHolder {
		TextView txtTagAttribute, txtSpecial, txt20Mop, txtLunch;
	}

}
