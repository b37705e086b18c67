/*
 * Rebuilds StrategyResultActivity's adapter on the main thread when message 1 arrives. The item
 * click listener sends that message after it stores selectedIndex; other messages are ignored.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;

class StrategyResultHandler extends Handler {
    final StrategyResultActivity activity;

    StrategyResultHandler(StrategyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.setupAdapter();
        }
    }
}
