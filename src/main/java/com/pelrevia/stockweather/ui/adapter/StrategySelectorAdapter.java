/*
 * Lists strategy names, each with a checkbox and an icon. Checked states live in the parallel
 * checkedStates list rather than in the views, so recycled rows show the right state.
 * SelectorCheckListener writes changes back by the checkbox id, and SelectorImageClickListener
 * reports icon taps.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;

import java.util.ArrayList;
import java.util.List;

public class StrategySelectorAdapter extends BaseAdapter {
	
	private LayoutInflater inflater=null;
	private ArrayList<String> items;
	Context context;
	
	List<Boolean> checkedStates;
	
	public static class SelectorHolder{
		public TextView label;
		public CheckBox checkBox;
		public ImageView icon;
	}
	
	public StrategySelectorAdapter(ArrayList<String> items,Context context){
		this.context=context;
		this.items=items;
		// Filled once here with one false per item, so its indexes line up with items only while
		// the items list keeps this size.
		checkedStates=new ArrayList<Boolean>(items.size());
		for (int i = 0; i < this.items.size(); i++) {
			checkedStates.add(false);
		}
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectorHolder holder;
		if (convertView==null) {
			holder=new SelectorHolder();
			convertView=inflater.inflate(R.layout.list_item_strategy_selector, null);
			
			holder.label=(TextView)convertView.findViewById(R.id.tv);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.cb);
			holder.icon=(ImageView)convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		}else{
			holder=(SelectorHolder) convertView.getTag();
		}
		// The id is set to the position before setChecked, so a listener still attached from the
		// row's previous binding writes to this position's slot, and the value it writes is the
		// one just read.
		holder.checkBox.setId(position);
		holder.checkBox.setChecked(checkedStates.get(position));
		holder.label.setText(items.get(position));
		holder.checkBox.setOnCheckedChangeListener(new SelectorCheckListener(this));
		holder.icon.setOnClickListener(new SelectorImageClickListener(this,position));
		return convertView;
	}

	
	
}
