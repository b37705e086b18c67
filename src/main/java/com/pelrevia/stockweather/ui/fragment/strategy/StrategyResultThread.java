/*
 * Runs StrategyResultActivity's saveSharePicture on a new thread, off the main thread, once start
 * is called.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

class StrategyResultThread extends Thread {
    final StrategyResultActivity activity;

    StrategyResultThread(StrategyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveSharePicture();
    }
}
