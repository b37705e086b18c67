/*
 * Click listener for a PortfolioAdapter row's add button: each click posts message code 3,
 * carrying the row position, to the adapter's handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class AddClickListener implements android.view.View.OnClickListener {
	final PortfolioAdapter adapter;
	private final int position;

	AddClickListener(PortfolioAdapter portfolioAdapter, int i) {
		adapter = portfolioAdapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3, Integer.valueOf(position)));
	}

}
