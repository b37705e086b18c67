/*
 * Turns a tap on a strategy's state label into a handler message. Buy code "4" sends what 999 with
 * the position in obj; this includes a row labelled 售罄, since the cycle is not checked here. Codes
 * "2" and "3" send what 1002 with the position boxed as an Integer. Code "1" and any other code
 * send nothing.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

import com.pelrevia.stockweather.model.StrategyResultVO;

class StrategyBuyClickListener implements View.OnClickListener {
	final StrategyBuyAdapter adapter;
	private final StrategyResultVO strategy;
	private final int position;

	StrategyBuyClickListener(StrategyBuyAdapter strategyBuyAdapter, StrategyResultVO style, int position) {
		this.adapter = strategyBuyAdapter;
		this.strategy = style;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// getBuy must not be null, since equals is called on it.
		if (strategy.getBuy().equals("4")) {
			// 购买
			Message msg = new Message();
			msg.obj = position;
			msg.what = 999;
			adapter.handler.sendMessage(msg);
		} else if (strategy.getBuy().equals("2") || strategy.getBuy().equals("3")) {
			// 续费
			adapter.handler.sendMessage(adapter.handler.obtainMessage(1002, Integer.valueOf(position)));
		}

	}
}
