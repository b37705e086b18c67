/*
 * Runs on the UI thread once the pull-refresh delay ends. It builds the marketOne URL followed by
 * the stock's seccode, starts loadMarketData with it, and then turns off the refresh indicator.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

class RefreshRunnable2 implements Runnable {

	final PullRefreshListener listener;

	RefreshRunnable2(PullRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String url = listener.activity.properties.getProperty("marketOne") + listener.activity.stock.getSeccode();
		// 加载个股数据
		listener.activity.loadMarketData(url);
		// 刷新结束
		listener.activity.refreshLayout.setRefreshing(false);
	}
}
