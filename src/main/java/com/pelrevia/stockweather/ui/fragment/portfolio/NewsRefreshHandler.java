/*
 * Any message, whatever its code, refreshes the news adapter and sets firstLoad again, so
 * scrolling to the end can load the next page.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

class NewsRefreshHandler extends Handler {

    NewsRefreshHandler(PortfolioNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.newsAdapter.notifyDataSetChanged();
        activity.firstLoad = true;
    }

    final PortfolioNewsActivity activity;
}
