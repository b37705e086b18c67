/*
 * Posts what=1003 with the row position when the to-do text of a strategy in buy state "2" or "3"
 * is tapped. Those are the states for which StrategyResultAdapter fills that text. Other states,
 * including null, do nothing.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class StrategyAdviceClickListener implements View.OnClickListener {
    final StrategyResultAdapter adapter;
    private final String buyState;
    private final int position;

    StrategyAdviceClickListener(StrategyResultAdapter adapter, final String buyState, final int position) {
        this.adapter = adapter;
        this.buyState = buyState;
        this.position = position;
    }

    public void onClick(View v) {
        if (this.buyState != null && (this.buyState.equals("2") || this.buyState.equals("3"))) {
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(1003, Integer.valueOf(this.position)));
        }
    }
}
