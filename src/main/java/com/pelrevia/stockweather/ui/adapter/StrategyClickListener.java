/*
 * Posts what=1001 with the row position to StrategyResultAdapter's Handler when a strategy row's
 * body is tapped. The receiver looks the item up by index.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class StrategyClickListener implements View.OnClickListener {
    final StrategyResultAdapter adapter;
    private final int position;

    StrategyClickListener(StrategyResultAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(1001, Integer.valueOf(this.position)));
    }
}
