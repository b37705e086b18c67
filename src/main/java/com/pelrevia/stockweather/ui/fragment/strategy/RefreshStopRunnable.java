/*
 * Stops the pull-to-refresh indicator on the fragment reached through the posting listener.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

class RefreshStopRunnable implements Runnable {
	private final StrategyRefreshListener listener;

	RefreshStopRunnable(StrategyRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshLayout.setRefreshing(false);
	}
}
