/*
 * Scroll listener that asks for the next page of points records once the last loaded row is on
 * screen. It shares offset, pageSize and hasMore with MyPointsActivity and signals pointsHandler
 * with message 1.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.widget.AbsListView;

/**
 * Handle loading more points records.
 */
class MyPointsScrollListener implements AbsListView.OnScrollListener {

	final MyPointsActivity activity;
	
	MyPointsScrollListener(MyPointsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// The position is read from the activity's list, not from the view passed in.
		int lastInScreen = activity.pointsList.getLastVisiblePosition();
		
		// hasMore is cleared at once, because onScroll fires many times and only one request
		// should be made per page.
		if (lastInScreen + 1 == totalItemCount && totalItemCount > 0 && activity.hasMore) {
		
			activity.hasMore = false;
			activity.offset += activity.pageSize;
			
			// With pageSize 10 and 10 rows loaded, the last position is 9 and offset becomes 10,
			// giving 1, so a load is requested. With 7 rows the last position is 6, giving 4, so
			// the "all loaded" toast is shown instead.
			if (activity.offset - lastInScreen == 1) {
				
				activity.message = activity.pointsHandler.obtainMessage();
				activity.message.what = 1;
				activity.pointsHandler.sendMessage(activity.message);
			}
			else {
				
				activity.showToast("已经全部加载，没有更多记录了");
			}
		}
	}

}
