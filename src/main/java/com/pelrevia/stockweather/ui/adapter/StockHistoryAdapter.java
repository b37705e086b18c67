/*
 * Lists history rows held as ContentValues, showing each row's "name" and "code" entries. Views
 * are recycled through a holder kept in the row tag.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;

import java.util.List;

public class StockHistoryAdapter extends BaseAdapter{
	
	private Context context;
	private List<ContentValues> rows;
	public StockHistoryAdapter(Context context, List<ContentValues> rows){
		this.context=context;
		this.rows=rows;
	}
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a missing convertView leads to inflation and holder setup. A recycled view already
		// carries its holder.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_stock_history, null);
			holder=new ViewHolder();
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
			holder.codeView=(TextView)convertView.findViewById(R.id.tv_code);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		ContentValues v=rows.get(position);
		// Both values are cast to String, so rows must store these keys as strings or binding
		// throws.
		holder.nameView.setText((String)v.get("name"));
		holder.codeView.setText((String)v.get("code"));
		return convertView;
	}
	/**
	 * Holds the row's two text views so binding skips the lookups.
	 */
	private class ViewHolder{
		public TextView nameView;
		public TextView codeView;
	}
}
