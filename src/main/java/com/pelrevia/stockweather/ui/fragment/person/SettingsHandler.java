/*
 * On what 1, updates the settings screen's cache size. If the message data holds a PackageStats,
 * it shows formatSize of cache plus data bytes; otherwise it shows an empty string and empties
 * cacheSize.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

/**
 * 
 *页面消息和 UI更新的Handler
 * 
 */
class SettingsHandler extends Handler {
	final SetingsActivity activity;
	
	SettingsHandler(SetingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PackageStats psats = msg.getData()
					.getParcelable("PackageStats");
			if (psats != null) {
				String s = "";
				// For example, 1024 cache bytes plus 512 data bytes give "1.50KB".
				activity.cacheSize = s
						+ SetingsActivity.formatSize(psats
								.cacheSize
								+ psats.dataSize);

			} else {
				activity.cacheSize = "";
			}
			activity.cacheText.setText(activity.cacheSize);
			break;
		default:

			break;
		}
	}
}
