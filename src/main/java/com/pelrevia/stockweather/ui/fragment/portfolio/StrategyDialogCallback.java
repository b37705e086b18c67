/*
 * Buy-dialog callback that, on success, sets the strategy's buy value to "2", sets loaded and
 * refreshes the list adapter. It writes the strategy into rankResults at the activity's current
 * pageIndex. That is the index StrategyDialogHandler stored when the dialog opened, unless a later
 * message has overwritten it. Failure changes nothing.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.utils.DownloadCallback;

class StrategyDialogCallback implements DownloadCallback {
	final StrategyDialogHandler handler;
	private final StrategyResultVO strategy;

	StrategyDialogCallback(StrategyDialogHandler handler, StrategyResultVO strategy) {
		this.handler = handler;
		this.strategy = strategy;
	}

	@Override
	public void onSuccess() {
		strategy.setBuy("2");
		handler.activity.loaded = true;
		handler.activity.rankResults.set(handler.activity.pageIndex, strategy);
		handler.activity.listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() { }
}
