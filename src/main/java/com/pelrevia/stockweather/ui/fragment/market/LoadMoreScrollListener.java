/*
 * Starts the next page load when the list comes to rest with its last item visible. It picks the
 * loader by host.tabIndex: 0 loads hot plans, 1 loads classic plans and any other value loads the
 * collection.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {

    final FoundFragment host;

    LoadMoreScrollListener(FoundFragment foundFragment) {
        host = foundFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (host.hasMore) {
                        // hasMore is cleared before loading so that later idle events cannot
                        // request the same page twice; the plan tasks set it again from the page
                        // size. Example: offset 0 with pageSize 10 moves to offset 10.
                        host.hasMore = false;
                        host.pageOffset += host.pageSize;
                        if (host.tabIndex == 0) {
                            host.loadHotData();
                        } else if (host.tabIndex == 1) {
                            host.loadClassData();
                        } else {
                            host.loadMineData();
                        }
                    } else {
                        // needReload gates the end-of-list toast and is cleared here, so the toast
                        // shows once until needReload is set again.
                        if (host.needReload) {
                            host.needReload = false;
                            host.showToast("没有更多方案");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

}
