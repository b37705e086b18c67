package com.pelrevia.stockweather.utils.net;

/**
 * Commits the switch state once the slide animation has reached an end.
 */
class CheckedStateRunnable implements Runnable {
	private final UISwitchButton button;
	private final boolean turnOn;

	CheckedStateRunnable(UISwitchButton button, boolean turnOn) {
		this.button = button;
		this.turnOn = turnOn;
	}

	@Override
	public void run() {
		button.setChecked(turnOn);
	}
}
