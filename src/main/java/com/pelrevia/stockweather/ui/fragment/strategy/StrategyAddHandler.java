/*
 * Switches the activity's shared listView between three adapters on the main thread, chosen by
 * msg.what: 0 picks daoshiAdapter, 1 picks baseAdapter and 2 picks tecAdapter. Any other value
 * leaves the list as it is.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;

class StrategyAddHandler extends Handler {
    final StrategyAddActivity activity;

    StrategyAddHandler(StrategyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.listView.setAdapter(activity.daoshiAdapter);
                // setAdapter runs even when the adapter is null, which empties the list.
                // notifyDataSetChanged is only called on a non-null adapter.
                if (activity.daoshiAdapter != null) {
                    activity.daoshiAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                activity.listView.setAdapter(activity.baseAdapter);
                if (activity.baseAdapter != null) {
                    activity.baseAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                activity.listView.setAdapter(activity.tecAdapter);
                if (activity.tecAdapter != null) {
                    activity.tecAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
