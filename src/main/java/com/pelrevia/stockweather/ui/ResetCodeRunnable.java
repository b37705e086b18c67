/*
 * Restores the verification-code button after the countdown. It makes the button clickable again
 * and resets its label to the request-code text.
 */
package com.pelrevia.stockweather.ui;

class ResetCodeRunnable implements Runnable {

    final RegisterActivity.CountdownTask activity;

    ResetCodeRunnable(RegisterActivity.CountdownTask countdownTask) {
        this.activity = countdownTask;
    }

    @Override
    public void run() {
        activity.registerActivity.makeCodeButton.setClickable(true);
        activity.registerActivity.makeCodeButton.setText("获取验证码");
    }
}
