/*
 * Finishes the given NetWorkActivity when the attached view is clicked.
 */
package com.pelrevia.stockweather.utils.net;

import android.view.View;

/**
 * 关闭按钮：结束网络设置页
 */
class CloseClickListener implements View.OnClickListener {
	final NetWorkActivity activity;

	CloseClickListener(NetWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
