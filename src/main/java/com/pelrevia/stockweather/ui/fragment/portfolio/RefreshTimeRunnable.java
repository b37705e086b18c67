/*
 * Pull-to-refresh step for the portfolio fragment. It shows lastUpdateTime in the header and
 * stores the current short date-time under pf_time. It then fetches market data and quotes for the
 * displayed stocks again, both in mode 1.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.utils.CommonUtils;

class RefreshTimeRunnable implements Runnable {
    final PortfolioFragment fragment;

    RefreshTimeRunnable(PortfolioFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void run() {
        // The header shows the earlier value held in lastUpdateTime, while pf_time receives the
        // new time.
        fragment.pullDownScrollView.setRefreshTimeText("上次刷新时间:" + fragment.lastUpdateTime);
        SharedPreferences.Editor editor = fragment.appPrefs.edit();
        editor.putString("pf_time", CommonUtils.getShortDateTime());
        editor.commit();
        fragment.fetchMarketData(1);
        fragment.fetchQuotes(fragment.displayedStocks, 1);
    }
}
