/*
 * Passes each message to the owning activity's handleMessage, and falls back to Handler's default
 * handling only when the activity returns false.
 */
package com.pelrevia.stockweather.ui;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
	final BaseActivity activity;
	
	BaseActivityHandler(BaseActivity storedactivity){
		activity=storedactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.handleMessage(msg)){
			super.handleMessage(msg);
		}
	}

}
