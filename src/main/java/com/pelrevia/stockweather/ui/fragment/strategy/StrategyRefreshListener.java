/*
 * Answers each pull-to-refresh by posting RefreshStopRunnable 4000 ms later to stop the indicator;
 * no data is reloaded here.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import com.pelrevia.stockweather.view.refresh.PullRefreshLayout;

class StrategyRefreshListener implements PullRefreshLayout.OnRefreshListener {
	final StrategyFragment fragment;

	StrategyRefreshListener(StrategyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshLayout.postDelayed(new RefreshStopRunnable(this), 4000);
	}
}
