/*
 * Shows each StrategyScoreVO as a row with its contents and dates text. A new row is inflated on
 * every call rather than reusing convertView. Any exception while filling the row is printed, and
 * the row keeps whatever was already set.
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
import com.pelrevia.stockweather.model.StrategyScoreVO;

import java.util.List;

public class StrategyScoreAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Public so callers can read or replace the list; getCount and getView read it on each call,
	 * so changes show once the adapter is notified.
	 */
	public List<StrategyScoreVO> scores;
	
	public StrategyScoreAdapter(Context context, List<StrategyScoreVO> strategyScoreVOs) {
		super();
		this.context = context;
		this.scores = strategyScoreVOs;
	}
	@Override
	public int getCount() {
		return this.scores.size();
	}

	@Override
	public Object getItem(int position) {
		return this.scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		LinearLayout linearLyaout = (LinearLayout) inflater
				.inflate(R.layout.list_item_strategy_score, null);
		
		TextView contentView3 = (TextView) linearLyaout.findViewById(R.id.tv_content);
		TextView dateView3 = (TextView) linearLyaout.findViewById(R.id.tv_date);
		
		StrategyScoreVO score = this.scores.get(position);
		// A null entry yields the layout's row with its default texts.
		if (score != null) {
			try {
				
					contentView3.setText(score.getContents());
					dateView3.setText(score.getDates());
				
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return linearLyaout;
	}

}
