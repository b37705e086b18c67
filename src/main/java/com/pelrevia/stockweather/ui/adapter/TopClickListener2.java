/*
 * Posts what=999 with the row position, as an Integer, to StrategyManagerAdapter's Handler when a
 * row's top icon is tapped. The receiver resolves the item by index.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

class TopClickListener2 implements View.OnClickListener {
    final StrategyManagerAdapter adapter;
    private final int position;
    TopClickListener2(StrategyManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = this.position;
        msg.what = 999;
        this.adapter.handler.sendMessage(msg);
    }
}
