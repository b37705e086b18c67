/*
 * On a tap, posts message 1 with the row position boxed as an Integer. The message comes from the
 * handler's obtainMessage, so it is already targeted at that handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

class PositionMessageOneListener implements View.OnClickListener {
    final PortfolioEditAdapter adapter;
    private final int position;

    PositionMessageOneListener(PortfolioEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(1, Integer.valueOf(this.position)));
    }
}
