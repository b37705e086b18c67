/*
 * Handles the WiFi switch: it asks the activity to turn WiFi on or off, swaps the WiFi icon, and
 * shows a toast, using the activity's package-private members directly.
 */
package com.pelrevia.stockweather.utils.net;

import android.widget.CompoundButton;

import com.pelrevia.stockweather.R;

class WifiCheckListener implements CompoundButton.OnCheckedChangeListener{
	final NetWorkActivity activity;
	int i;
	WifiCheckListener(NetWorkActivity activity){
		this.activity = activity;
		i = 0;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// isChecked is the switch's new state, as passed by UISwitchButton.setChecked.
		if (isChecked) {
			activity.setWifiEnabled(true);
			activity.wifiIcon.setBackgroundResource(R.drawable.wuxianlanse);
			activity.showToast(R.drawable.tips_smile, "正在打开WiFi网络...");
		} else {
			activity.setWifiEnabled(false);
			activity.wifiIcon.setBackgroundResource(R.drawable.wuxian1);
			activity.showToast(R.drawable.tips_smile, "正在关闭WiFi网络...");
		}
		
	}

}
