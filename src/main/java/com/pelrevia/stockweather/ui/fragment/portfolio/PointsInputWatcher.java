/*
 * Checks the typed day count against the user's credit and shows the cost in totalText.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PointsInputWatcher implements TextWatcher {

    PointsInputWatcher(BuyTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }

        // Text that is not a whole number makes parseInt throw.
        Integer days = Integer.parseInt(s.toString());
        // This is integer division: credit 95 at 10 points per day allows 9 days. pointsPerDay
        // must not be 0.
        int availableDays = activity.credit / activity.pointsPerDay;
        if (days.intValue() <= 0) {
            activity.handler12.sendMessage(activity.handler12.obtainMessage(2, days));
        }
        else if (days.intValue() > availableDays) {
            activity.handler12.sendMessage(activity.handler12.obtainMessage(3, days));
        }
        else {
            // For example, 9 days at 10 points shows "90智慧点". On the two error paths the previous
            // total stays.
            activity.totalText.setText((new StringBuilder(String.valueOf(String.valueOf(days
                    .intValue() * activity.pointsPerDay))))
                    .append("智慧点").toString());
        }
    }

    final BuyTrendActivity activity;
}
