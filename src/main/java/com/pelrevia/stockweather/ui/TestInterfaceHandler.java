/*
 * Updates the test screen's index labels on the looper thread the handler was created on, one
 * label per message. The text comes from the activity's result field, which the sender writes
 * before posting a bare what code, because the message carries no payload.
 */
package com.pelrevia.stockweather.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Copies activity.result into one label picked by the message's what code (10 to 25); any other code
 * changes nothing. The text is read when the message is handled, not when it was sent, so the
 * latest write to activity.result wins.
 */
class TestInterfaceHandler extends Handler {
    TestInterfaceHandler(TestInterfaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Held as a strong reference, so a queued message keeps the activity reachable until it is
     * handled.
     */
    final TestInterfaceActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The codes are not grouped by index in order: 10–12 go to index 1, 18–20 to index 2,
        // 14–16 to index 3, 17, 21 and 22 to index 4, and 23–25 to index 5, while 13 fills
        // indexNames instead of a per-index name. For example, writing "3200.15" to result and
        // then sending what 19 sets tvIndex2Price to "3200.15".
        switch (msg.what) {
            default:
                break;
            case 10:
                activity.tvIndex1Name.setText(activity.result);
                break;
            case 11:
                activity.tvIndex1Price.setText(activity.result);
                break;
            case 12:
                activity.tvIndex1Rate.setText(activity.result);
                break;
            case 13:
                activity.indexNames.setText(activity.result);
                break;
            case 14:
                activity.tvIndex3Name.setText(activity.result);
                break;
            case 15:
                activity.tvIndex3Price.setText(activity.result);
                break;
            case 16:
                activity.tvIndex3Rate.setText(activity.result);
                break;
            case 17:
                activity.tvIndex4Name.setText(activity.result);
                break;
            case 18:
                activity.tvIndex2Name.setText(activity.result);
                break;
            case 19:
                activity.tvIndex2Price.setText(activity.result);
                break;
            case 20:
                activity.tvIndex2Rate.setText(activity.result);
                break;
            case 21:
                activity.tvIndex4Price.setText(activity.result);
                break;
            case 22:
                activity.tvIndex4Rate.setText(activity.result);
                break;
            case 23:
                activity.tvIndex5Name.setText(activity.result);
                break;
            case 24:
                activity.tvIndex5Price.setText(activity.result);
                break;
            case 25:
                activity.tvIndex5Rate.setText(activity.result);
                break;
        }
        TextUtils.isEmpty(activity.result);
    }
}
