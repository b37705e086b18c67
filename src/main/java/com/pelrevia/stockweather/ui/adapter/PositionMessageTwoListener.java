/*
 * On a tap, posts message 2 with the row position boxed as an Integer, obtained from and sent to
 * the adapter's handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class PositionMessageTwoListener implements View.OnClickListener {
	
	PositionMessageTwoListener(PortfolioEditAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	final PortfolioEditAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(2, Integer.valueOf(this.position)));
	}
}
