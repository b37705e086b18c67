/*
 * Runnable for one countdown step: writes the activity's current countdown value into the
 * check-code button's "seconds until retry" label, then decrements it, so the next run shows a
 * number one lower.
 */
package com.pelrevia.stockweather.ui.fragment.person;

/**
 * Each tick showing the countdown number.
 */
class CountdownTick implements Runnable {

	final FindPasswordActivity.CountdownTask outer;
	
	CountdownTick(FindPasswordActivity.CountdownTask outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.activity.checkCodeButton.setText(outer.activity.countdown + "秒后重新获取");
		outer.activity.countdown--;
	}
}
