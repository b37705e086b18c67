package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

/**
 * Same message as PositionMessageTwoListener: what=2 with the row position in obj.
 */
class PositionMessageTwoAltListener implements View.OnClickListener {
	PositionMessageTwoAltListener(PortfolioEditAdapter paramPortfolioEditAdapter, int paramInt) {
		this.adapter = paramPortfolioEditAdapter;
		this.position = paramInt;
	}

	final PortfolioEditAdapter adapter;
	private final int position;

	@Override
	public void onClick(View paramView) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(2, Integer.valueOf(this.position)));
	}
}
