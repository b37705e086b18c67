/*
 * Routes messages to FoundFragment: code 1 calls parseRecommendList, and any other code is
 * ignored.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.os.Handler;
import android.os.Message;

/**
 * FoundFragment 的消息处理：1 = 热门方案数据已到（responseJson），解析并显示。
 */
class FoundFragmentHandler extends Handler {

	final FoundFragment fragment;

	FoundFragmentHandler(FoundFragment fragment) {
		// The no-argument Handler constructor binds to the creating thread's looper, so
		// parseRecommendList runs on that thread.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.parseRecommendList();
		}
	}
}
