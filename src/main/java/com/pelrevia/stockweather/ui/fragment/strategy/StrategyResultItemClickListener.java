package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class StrategyResultItemClickListener implements AdapterView.OnItemClickListener {
    final StrategyResultActivity activity;

    StrategyResultItemClickListener(StrategyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before what 1 is posted to handler. The message is handled
        // later, not inside this call.
        activity.selectedIndex = position;
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
