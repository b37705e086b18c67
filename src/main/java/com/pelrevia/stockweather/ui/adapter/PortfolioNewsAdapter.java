/*
 * Shows portfolio news items as rows with a title, a summary and a time formatted by
 * CommonUtils.toDateString. Every row is inflated afresh. Any exception while filling a row is
 * printed, and the row is still returned, possibly with some fields left blank.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.PortfolioNews;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;

public class PortfolioNewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PortfolioNews> newsList;
	private LayoutInflater inflater = null;

	public PortfolioNewsAdapter(ArrayList<PortfolioNews> newsList, Context context) {
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so each call builds a new row.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_portfolionews, null);
		try {
			TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvtime = (TextView) view.findViewById(R.id.tv_time);
			TextView tvcontent = (TextView) view.findViewById(R.id.tv_content);
			PortfolioNews news = newsList.get(position);
			// A null item, or a null title, summary or time, leaves that part of the new row at
			// the layout's default text.
			if (news != null) {
				if (news.get_title() != null) {
					tvtitle.setText(news.get_title());
				}
				if (news.getSummary() != null) {
					tvcontent.setText(news.getSummary());
				}
				if (news.get_time() != null) {
					tvtime.setText(CommonUtils.toDateString(news.get_time()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
