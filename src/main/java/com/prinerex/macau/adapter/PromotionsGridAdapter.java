/*
 * Binds a list of CategoryItemData to promotion_grid_cell views, one cell per entry, and reuses
 * cells through a ViewHolder. Each bind copies four fields into the cell: getItemname to the tag
 * view, getName to the name, getDetails to the tag line and getMopvalues to the value view.
 */
package com.prinerex.macau.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.data.CategoryItemData;

import java.util.ArrayList;

public class PromotionsGridAdapter extends BaseAdapter {

	private ArrayList<CategoryItemData> alCategoery;
	private Activity mContext;
	private LayoutInflater mInflater;

	public PromotionsGridAdapter(Activity context, ArrayList<CategoryItemData> mCategoery) {
		alCategoery = mCategoery;
		mContext = context;
	}

	@Override
	public int getCount() {
		return alCategoery.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CategoryItemData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up again on each call; only the Activity is kept from the
		// constructor.
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.promotion_grid_cell, null);
			holder = new ViewHolder();
			holder.tvTagName = (TextView) convertView.findViewById(R.id.tv_tag_attribute);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTagLine = (TextView) convertView.findViewById(R.id.tv_tagline);
			holder.tvMopValue = (TextView) convertView.findViewById(R.id.tv_mop_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four texts are set on every call because a recycled cell still holds the previous
		// entry's values.
		holder.tvTagName.setText(alCategoery.get(position).getItemname());
		holder.tvName.setText(alCategoery.get(position).getName());
		holder.tvTagLine.setText(alCategoery.get(position).getDetails());
		holder.tvMopValue.setText(alCategoery.get(position).getMopvalues());
		return convertView;
	}

	class ViewHolder {
		TextView tvMopValue, tvTagName, tvName, tvTagLine;
	}

}
