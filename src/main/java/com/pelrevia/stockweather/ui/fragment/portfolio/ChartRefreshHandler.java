/*
 * Refreshes the news list of PortfolioDetailActivityV11 on any message, ignoring msg.what.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.utils.CommonUtils;

class ChartRefreshHandler extends Handler {

	final PortfolioDetailActivityV11 activity;
	
	ChartRefreshHandler(PortfolioDetailActivityV11 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.newsAdapter.notifyDataSetChanged();
		// The height is recomputed after the notify so that it fits the new row count.
		CommonUtils.setListViewHeight(activity.newsListView, activity.newsAdapter);
	}
}
