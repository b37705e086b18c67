/*
 * Drives the splash sequence from the fade. On start, a first run stores isfrist as false and
 * creates a shortcut, a missing stock download is started, and saved user info is loaded. On end,
 * isFirstRun chooses the guide or the main screen. The field itself is not changed, so
 * onAnimationEnd still sees the launch-time value.
 */
package com.pelrevia.stockweather.ui;

import android.content.SharedPreferences;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;
	
	WelcomeAnimationListener(WelcomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.isFirstRun) {
			activity.openNextScreen(0);
		} else {
			activity.openNextScreen(1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (activity.isFirstRun) {
			SharedPreferences.Editor prefsEditor = activity.prefs3.edit();
			prefsEditor.putBoolean("isfrist", false);
			prefsEditor.commit();
			activity.createShortcut();
		}
		if (!activity.hasStockData) {
			activity.loadStockDataIfNeeded();
		}
		activity.loadPersonalInfo();
	}
}
