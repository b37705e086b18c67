/*
 * Runnable that only calls GuideActivity.enterMain, so the move to the main screen can be posted
 * and run later.
 */
package com.pelrevia.stockweather.ui;

class GuideRunnable implements Runnable {

    final GuideActivity activity;

    GuideRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enterMain();
    }
}
