package com.pelrevia.stockweather.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that calls the owning BackgroundTask's onPostExecute for any message, on the looper of
 * the thread that created it.
 */
class TaskHandler extends Handler {

	final BackgroundTask task;

	TaskHandler(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		task.onPostExecute();
	}

}
