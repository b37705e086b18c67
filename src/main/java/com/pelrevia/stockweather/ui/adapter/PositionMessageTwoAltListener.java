/*
 * On a tap, posts message 2 with the row position, the same message PositionMessageTwoListener
 * sends.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class PositionMessageTwoAltListener implements View.OnClickListener {
	PositionMessageTwoAltListener(PortfolioEditAdapter adapter, int position) {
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
