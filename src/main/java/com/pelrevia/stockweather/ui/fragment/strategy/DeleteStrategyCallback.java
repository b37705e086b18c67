/*
 * Reports a strategy deletion through showLoading with a success or error icon and text. Only on
 * success does it post message 7, which StrategyMessageHandler handles by switching to the no-data
 * view.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.DownloadCallback;

class DeleteStrategyCallback implements DownloadCallback {
	private final StrategyFragmentV11 fragment;

	DeleteStrategyCallback(StrategyFragmentV11 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.showLoading(fragment.getActivity(), 
				R.drawable.tips_success, "删除策略成功");
		fragment.handler.sendEmptyMessage(7);
	}

	@Override
	public void onFailure() {
		fragment.showLoading(fragment.getActivity(), 
				R.drawable.tips_error, "删除策略失败");
	}
}
