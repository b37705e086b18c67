/*
 * Turns a tap on a row's top icon into message 999, with the row position as an Integer in obj,
 * sent to the portfolio manager adapter's handler. The position is fixed when the row is built.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

class TopClickListener implements View.OnClickListener {
    final PortfolioManagerAdapter adapter;
    private final int position;

    TopClickListener(PortfolioManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = Integer.valueOf(this.position);
        msg.what = 999;
        this.adapter.handler.sendMessage(msg);
    }
}
