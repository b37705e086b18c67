/*
 * Shows the owner popup's items in a list view as centered, white, single-line text rows, one per
 * item title. The adapter keeps no copy of the items, so the count, the items and the row text are
 * all read from owner.items on each call and follow that list as it stands at redraw time.
 */
package com.pelrevia.stockweather.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.model.ActionItemV;

class ActionItemAdapter extends BaseAdapter {
	
	final TitlePopupWindow owner;
	
	ActionItemAdapter(TitlePopupWindow owner){
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// A recycled convertView already carries the styling set below, so only its text needs
		// replacing.
		if(null == convertView){
			textView = new TextView(owner.context);
			textView.setTextColor(owner.context.getResources().getColor(android.R.color.white));
			textView.setTextSize(14f);
			textView.setGravity(Gravity.CENTER);
	        textView.setPadding(0, 10, 0, 10);
	        textView.setSingleLine(true);
		}else{
			textView = (TextView)convertView;
		}
		textView.setText(owner.items.get(position).mTitle);
		return textView;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position in owner.items.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return owner.items.get(position);
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}
}
