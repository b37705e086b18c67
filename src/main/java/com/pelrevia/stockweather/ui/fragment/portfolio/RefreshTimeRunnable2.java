package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.utils.CommonUtils;

/**
 * Shows the previous refresh time, stores the current time, then refreshes.
 */
class RefreshTimeRunnable2 implements Runnable {

    RefreshTimeRunnable2(PortfolioFragmentV11 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The header shows lastRefreshTime as it was before this run and closes. pf_time is
        // overwritten only afterwards.
        fragment.pullDownView.setRefreshTimeText("上次刷新时间:" + fragment.lastRefreshTime);

        SharedPreferences.Editor editor = fragment.appPrefs.edit();
        editor.putString("pf_time", CommonUtils.getShortDateTime());
        // commit writes the preference synchronously.
        editor.commit();

        fragment.refresh(1);
    }

    final PortfolioFragmentV11 fragment;
}
