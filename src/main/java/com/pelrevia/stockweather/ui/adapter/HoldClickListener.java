/*
 * Click listener set on a PortfolioAdapter row's ll_have layout. Each click posts message code 2,
 * carrying the row position, to the adapter's handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class HoldClickListener implements android.view.View.OnClickListener {
    final PortfolioAdapter adapter;
    private final int position;

    HoldClickListener(PortfolioAdapter portfolioAdapter, int i) {
        adapter = portfolioAdapter;
        position = i;
    }

	@Override
	public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(2, Integer.valueOf(position)));
	}

}
