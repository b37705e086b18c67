package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivity;

import java.io.Serializable;

class StrategyItemClickListener implements AdapterView.OnItemClickListener {
	private final StrategyFragment fragment;

	StrategyItemClickListener(StrategyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// The row id, not the position, indexes stockList. The id must fit in an int, or
		// parseInt throws. The item must be Serializable to go in the "STOCK" extra.
		intent.putExtra("STOCK", (Serializable) fragment.stockList.get(Integer.parseInt(String.valueOf(id))));
		intent.setClass(fragment.getActivity(), PortfolioDetailActivity.class);
		fragment.startActivity(intent);
	}
}
