package com.pelrevia.stockweather.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the Looper of the constructing thread. 4097 ends the refresh and then reports arg1; 4098
 * reports the load-more result in arg1. All other codes are ignored.
 */
class DragListViewStraHandler extends Handler
{

	DragListViewStraHandler(DragListViewStra paramDragListView)
	{
		super();
		dragListView = paramDragListView;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 4097:
			dragListView.onRefreshComplete();
			dragListView.onRefreshResult(paramMessage.arg1);
			break;
		case 4098:
			dragListView.onLoadMoreResult(paramMessage.arg1);
			break;
		default:
			break;
		}
	}

	final DragListViewStra dragListView;
}
