package com.pelrevia.stockweather.utils.net;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation frame that UISwitchButton.postOnHandler sends as what=1000, msg.obj.
 */
class RunnableHandler extends Handler {
	final UISwitchButton button;

	RunnableHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			((Runnable) msg.obj).run();
			break;
		}
	}
}
