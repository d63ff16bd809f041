/*
 * Feeds a grid from a list of category items, one cell per item, and writes only each item's name
 * into the cell; recycled cells are reused instead of inflated again.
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

/**
 * Grid of shop items. Each cell uses the shops_grid_cell layout and shows the item's name.
 */
public class ShopsGridAdapter extends BaseAdapter {

	private ArrayList<CategoryItemData> alCategoery;
	private Activity mContext;

	public ShopsGridAdapter(Activity context, ArrayList<CategoryItemData> mCategoery) {
		// The list is kept by reference, not copied, so the grid follows changes made to it once
		// the adapter is told of them.
		alCategoery = mCategoery;
		mContext = context;
	}

	@Override
	public int getCount() {
		return alCategoery.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shops_grid_cell, null);
			// The name view is stored as the cell's tag so a reused cell skips the lookup; the
			// cast below relies on every cell having been built in this branch.
			convertView.setTag(convertView.findViewById(R.id.tv_name));
		}
		((TextView) convertView.getTag()).setText(alCategoery.get(position).getName());
		return convertView;
	}

}
