/*
 * Runs one pull-to-refresh pass. It shows the last refresh time, stores the current short
 * date-time under "pd_time" and reloads only the data behind the selected tab, passing 1 to each
 * loader.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.utils.CommonUtils;

class RefreshRunnable implements Runnable {
    final PortfolioDetailActivityV11 activity;

    RefreshRunnable(PortfolioDetailActivityV11 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The label uses activity.lastUpdateTime, not the value written just below.
        activity.pullScroll.setRefreshTimeText("上次刷新时间:" + activity.lastUpdateTime);

        SharedPreferences.Editor editor2 = activity.prefs.edit();
        editor2.putString("pd_time", CommonUtils.getShortDateTime());
        editor2.commit();

        // Tabs 0, 2 and 1 each reload their own sources; any other tab only gets the label and the
        // stored time.
        if (activity.currentTab == 0) {
            activity.loadQuote(activity.klineUrl, 1);
            activity.loadTimeTicks(activity.timeUrl, 1);
            activity.loadSinaQuote(1);
        } else if (activity.currentTab == 2) {
            activity.loadBuyHoldings(1);
            activity.loadStrategyRank(activity.rankUrl, 1);
        } else if (activity.currentTab == 1) {
            activity.loadTrend(activity.trendUrl, 1);
        }
    }
}
