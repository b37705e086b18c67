/*
 * Hides the search helper whenever the list's scroll state changes, such as when a drag starts.
 * Per-frame onScroll callbacks are ignored.
 */
package com.pelrevia.stockweather.ui;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.searchHelper.hide();
    }
}
