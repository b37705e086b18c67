/*
 * Performs one tick of the resend-code countdown. It shows the current value of RegisterActivity's
 * shared countdown on the code button as seconds remaining, then decrements that counter.
 */
package com.pelrevia.stockweather.ui;

class CountdownRunnable implements Runnable {

    final RegisterActivity.CountdownTask activity;

    CountdownRunnable(RegisterActivity.CountdownTask countdownTask) {
        this.activity = countdownTask;
    }

    @Override
    public void run() {
        activity.registerActivity.makeCodeButton.setText(
                activity.registerActivity.countdown + "秒后重新获取");
        activity.registerActivity.countdown--;
    }
}
