/*
 * Handles a tap on a strategy row's buy control by posting a message whose obj is the row
 * position, but only when the strategy's buy code is "4". The message's what is left at 0.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

import com.pelrevia.stockweather.model.StrategyResultVO;

class PortfolioBuyClickListener implements View.OnClickListener {
	final PortfolioStrategyAdapter adapter;
	private final StrategyResultVO strategy;
	private final int position;

	PortfolioBuyClickListener(PortfolioStrategyAdapter adapter, StrategyResultVO strategy, int position) {
		this.adapter = adapter;
		this.strategy = strategy;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Codes "1" and "2", which the strategy adapter labels 自建 and 已购, do nothing here. getBuy
		// must not be null.
		if (strategy.getBuy().equals("4")) {
			Message msg = new Message();
			msg.obj = position;
			adapter.handler.sendMessage(msg);
		}
	}

}
