/*
 * Sets the refresh-time label from fragment.selectedTime and stores the current short date-time
 * under "sf_time". It checks the buy radio button and commits synchronously before calling
 * initListeners.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.utils.CommonUtils;

class SaveRefreshTimeRunnable implements Runnable {
	private final StrategyFragmentV11 fragment;

	SaveRefreshTimeRunnable(StrategyFragmentV11 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pullDownView.setRefreshTimeText("上次刷新时间:" + fragment.selectedTime);
		SharedPreferences.Editor editor = fragment.appPrefs.edit();
		editor.putString("sf_time", CommonUtils.getShortDateTime());
		fragment.buyRadio.setChecked(true);
		editor.commit();
		fragment.initListeners();
	}
}
