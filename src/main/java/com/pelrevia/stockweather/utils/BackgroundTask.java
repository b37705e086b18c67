/*
 * Base for one-off jobs. execute runs onPreExecute on the caller's thread and doInBackground on a
 * new TaskThread, then onPostExecute through TaskHandler once that thread posts a message.
 */
package com.pelrevia.stockweather.utils;

import android.os.Handler;

public abstract class BackgroundTask {

	/**
	 * Created with the task, so the handler binds to the looper of the constructing thread, and
	 * onPostExecute runs there.
	 */
	Handler handler = new TaskHandler(this);

	public void execute() {
		onPreExecute();
		TaskThread taskThread = new TaskThread(this);
		taskThread.start();
	}

	public abstract void onPreExecute();

	public abstract void doInBackground();

	public abstract void onPostExecute();
}
