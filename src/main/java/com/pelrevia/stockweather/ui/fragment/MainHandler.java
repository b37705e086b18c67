/*
 * Passes each message to the fragment's interceptMessage first and uses the default Handler
 * handling only when it returns false.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainIndexFM fm;
	
	MainHandler(MainIndexFM fm){
		this.fm=fm;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (!fm.interceptMessage(msg)) {
			super.handleMessage(msg);
		}
	}

}
