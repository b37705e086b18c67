/*
 * Handles the mobile-data switch: it asks the activity to turn mobile data on or off, swaps the
 * indicator icon, and shows a toast. It uses the activity's package-private members directly, so
 * it must stay in the same package.
 */
package com.pelrevia.stockweather.utils.net;

import android.widget.CompoundButton;

import com.pelrevia.stockweather.R;

class MobileDataCheckListener implements  CompoundButton.OnCheckedChangeListener{
	final NetWorkActivity activity;

	MobileDataCheckListener(NetWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is the switch's new state, as passed by UISwitchButton.setChecked.
		if (isChecked) {
			activity.enableMobileData();
			activity.gprsIcon.setBackgroundResource(R.drawable.wuxianerlans);
			activity.showToast(R.drawable.tips_smile, "正在打开数据网络...");
		} else {
			activity.disableMobileData();
			activity.showToast(R.drawable.tips_smile, "正在关闭数据网络...");
			activity.gprsIcon.setBackgroundResource(R.drawable.wuxianer);
		}
		
	}

}
