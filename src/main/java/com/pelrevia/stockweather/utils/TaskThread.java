package com.pelrevia.stockweather.utils;

/**
 * Worker thread that runs a BackgroundTask's doInBackground, then posts an empty message so the
 * task's handler calls onPostExecute.
 */
class TaskThread extends Thread {

	final BackgroundTask task;

	TaskThread(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.doInBackground();
		// If doInBackground throws, this line is not reached and onPostExecute does not run.
		task.handler.sendEmptyMessage(0);
	}
}
