/*
 * Runs screen updates for the points page on the handler's thread: message 1 asks the activity for
 * another page, message 2 refreshes its list, and other codes are ignored.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Handler;
import android.os.Message;

/**
 * 积分页面的Handler
 * 1: 加载下一页积分记录(offset 已由调用方设好)
 * 2: 一批记录已追加, 刷新列表并允许继续加载
 */
class PointsHandler extends Handler {
	final MyPointsActivity activity;

	PointsHandler(MyPointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadMorePoints();
			break;
		case 2:
			activity.adapter.notifyDataSetChanged();
			// Loading reopens only after the adapter has shown the appended batch.
			activity.hasMore = true;
			break;
		default:
			break;
		}
	}
}
