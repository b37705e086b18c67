package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivityV11;

import java.io.Serializable;

/**
 * 策略股票列表点击
 */
class StrategyDetailClickListener implements AdapterView.OnItemClickListener {
	private final StrategyFragmentV11 fragment;

	StrategyDetailClickListener(StrategyFragmentV11 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The row id indexes allStocks and must fit in an int. "TYPE" is always 0 and
		// "flagFenxi" always 1 from this list.
		intent.putExtra("STOCK", (Serializable) fragment.allStocks.get(Integer.parseInt(String.valueOf(id))));
		intent.putExtra("TYPE", 0);
		intent.putExtra("flagFenxi", 1);
		intent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
		fragment.startActivity(intent);
	}
}
