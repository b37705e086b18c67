/*
 * Loads the next page of announcements when the user scrolls to the last row of newsListView.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.widget.AbsListView;

//公告滑动监听
class NewsListScrollListener implements android.widget.AbsListView.OnScrollListener {

    NewsListScrollListener(PortfolioNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only with the last row visible. firstLoad blocks repeats until NewsRefreshHandler
        // sets it back to true, and an empty list never triggers a load.
        if (activity.newsListView.getLastVisiblePosition() + 1 == totalItemCount) {
            if ((totalItemCount <= 0) || (!activity.firstLoad)) {
                return;
            }
            else {
                activity.firstLoad = false;
                // For example, pageSize 10 moves pageIndex 0 → 10 → 20.
                activity.pageIndex += activity.pageSize;
                activity.requestNews();
                (new Thread(new NewsLoadMoreRunnable(this))).start();
                return;
            }
        }
    }

    final PortfolioNewsActivity activity;
}
