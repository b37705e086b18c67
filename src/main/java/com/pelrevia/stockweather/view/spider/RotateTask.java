package com.pelrevia.stockweather.view.spider;

import android.graphics.Matrix;

/**
 * Advances the radar sweep by one degree and redraws the view
 */
class RotateTask implements Runnable {
	final RadarView.SpinThread spinThread;

	RotateTask(RadarView.SpinThread spinThread) {
		this.spinThread = spinThread;
	}

	@Override
	public void run() {
		spinThread.radarView.angle++;
		spinThread.radarView.rotateMatrix  = new Matrix();
		// Pivots at the view centre so the sweep turns in place. A fresh matrix each tick makes
		// the rotation the absolute angle rather than an accumulated one.
		spinThread.radarView.rotateMatrix.postRotate(spinThread.radarView.angle, spinThread.radarView.size / 2, spinThread.radarView.size / 2);
		spinThread.view.invalidate();
	}
}
