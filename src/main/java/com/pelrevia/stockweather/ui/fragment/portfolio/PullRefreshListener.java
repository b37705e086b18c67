/*
 * Responds to pull-to-refresh on the detail screen by posting RefreshRunnable2 to the refresh
 * layout to run 4000 ms later. That runnable reloads market data and stops the refresh indicator.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.view.refresh.PullRefreshLayout;

class PullRefreshListener implements PullRefreshLayout.OnRefreshListener {

	final PortfolioDetailActivity activity;

	PullRefreshListener(PortfolioDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// 刷新事件
		activity.refreshLayout.postDelayed(new RefreshRunnable2(this), 4000L);
	}
}
