/*
 * Scroll listener for the credit-history list. When scrolling comes to rest on the last row and
 * the activity's hasMore is set, it advances the shared page offset and calls loadPayList.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Load more credit history data.
 */
class PayListPagingListener implements OnScrollListener {

	final PayListActivity activity;
	
	PayListPagingListener(PayListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		
			case OnScrollListener.SCROLL_STATE_IDLE:
				
				// Checking only at SCROLL_STATE_IDLE means one check per scroll, not one per
				// frame.
				if (view.getLastVisiblePosition() == (view.getCount() - 1) && activity.hasMore) {
					
					// Clearing hasMore blocks further loads until the next reply, which sets it
					// again.
					activity.hasMore = false;
					// page holds an item offset: with pageSize 10, the offset goes from 0 to 10.
					activity.page += activity.pageSize;
					
					activity.loadPayList();
				}
				
				break;
				
			default:
				
				break;
		}
	}
}
