/*
 * Dispatches messages to its DragListViewStra. A message with what 4097 ends a refresh and then
 * reports msg.arg1 as the refresh result; 4098 reports msg.arg1 as a load-more result.
 */
package com.pelrevia.stockweather.view;

import android.os.Handler;
import android.os.Message;

class DragListViewStraHandler extends Handler
{

	DragListViewStraHandler(DragListViewStra dragListView)
	{
		super();
		this.dragListView = dragListView;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 4097:
			dragListView.onRefreshComplete();
			dragListView.onRefreshResult(msg.arg1);
			break;
		case 4098:
			dragListView.onLoadMoreResult(msg.arg1);
			break;
		default:
			break;
		}
	}

	final DragListViewStra dragListView;
}
