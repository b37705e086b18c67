/*
 * Handler tied to the feedback screen. A message with what == 0 finishes the activity; any other
 * code reaches the default branch and does nothing beyond the base handleMessage call.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the feedback activity on message 0.
 */
class FeedbackHandler extends Handler {

	final PersonalFeedbackActivity activity;
	
	FeedbackHandler(PersonalFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		switch (msg.what) {
		
			case 0:
				activity.finish();
				break;
				
			default:
				break;
		}
	}
}
