/*
 * Requests the next page of search results when the list stops scrolling on its last row and the
 * activity's hasMore flag is set.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener2 implements OnScrollListener
{
	final FoundSearchResultsActivity activity;

	LoadMoreScrollListener2(FoundSearchResultsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
		case OnScrollListener.SCROLL_STATE_IDLE: // 当停止滚动时
			if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.hasMore)
			{
				// 当滚动到最后一行 且有更多信息时
				activity.hasMore = false;
				// hasMore is cleared just before this, so repeated idle events cannot start
				// duplicate loads. MarketSearchTask sets it again. Example: pageSize 20 moves
				// offset 0 to 20.
				activity.pageOffset = activity.pageOffset + activity.pageSize;
				// Empty id and type means a plain keyword search; otherwise the search runs by id.
				if (activity.id.equals("") && activity.type.equals(""))
				{
					activity.requestSearch();
				}
				else
				{
					activity.requestSearchById();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// do nothing

	}

}
