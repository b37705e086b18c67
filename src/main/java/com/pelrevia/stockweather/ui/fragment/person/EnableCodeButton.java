/*
 * Runnable that ends the countdown, making the check-code button clickable again and putting back
 * its "get verification code" label.
 */
package com.pelrevia.stockweather.ui.fragment.person;

class EnableCodeButton implements Runnable {

	final FindPasswordActivity.CountdownTask outer;
	
	EnableCodeButton(FindPasswordActivity.CountdownTask outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.activity.checkCodeButton.setClickable(true);
		outer.activity.checkCodeButton.setText("获取验证码");
	}
}
