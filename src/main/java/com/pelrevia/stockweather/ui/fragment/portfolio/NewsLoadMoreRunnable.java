/*
 * Refreshes the news list from any thread by posting notifyDataSetChanged to the activity reached
 * through the scroll listener.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

/**
 * 加载更多公告时在后台线程上运行：让公告列表在界面线程上刷新。
 * 新的一页由 requestNews 加载并追加到同一个列表；firstLoad 仍只由 NewsRefreshHandler 置回。
 */
class NewsLoadMoreRunnable implements Runnable {
    final NewsListScrollListener listener;

    NewsLoadMoreRunnable(NewsListScrollListener _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        final PortfolioNewsActivity activity = listener.activity;
        // The adapter must be notified on the UI thread; runOnUiThread runs the task at once when
        // already there and queues it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.newsAdapter.notifyDataSetChanged();
            }
        });
    }
}
