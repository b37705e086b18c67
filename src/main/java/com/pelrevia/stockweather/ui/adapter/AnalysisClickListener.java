/*
 * Click listener on a PortfolioAdapter row's ll_fenxi1 area that posts message code 1, carrying
 * the row position fixed at construction, to the adapter's handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class AnalysisClickListener implements android.view.View.OnClickListener {
	final PortfolioAdapter adapter;
	private final int position;

	AnalysisClickListener(PortfolioAdapter portfolioAdapter, int i) {
		adapter = portfolioAdapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(1, Integer.valueOf(position)));
	}

}
