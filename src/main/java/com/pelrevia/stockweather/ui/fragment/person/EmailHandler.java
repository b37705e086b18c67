/*
 * Closes the EmailActivity when a message with what 0 arrives; any other code is ignored, so
 * failures leave the page open.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Handler;
import android.os.Message;

class EmailHandler extends Handler {
	final EmailActivity activity;
	EmailHandler(EmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.finish();
			break;
		}
	}
}
