/*
 * Checks the day count typed on the buy-strategy screen and either shows its cost or reports an
 * out-of-range value to the activity's handler11. The upper limit is credit divided by
 * pointsPerDay, and the cost is the count times pointsPerDay.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

class BuyStrategyTextWatcher implements TextWatcher {
    final BuyStrategyActivity activity;

    BuyStrategyTextWatcher(final BuyStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Cleared text sends nothing and leaves the total text as it was.
        if (!TextUtils.isEmpty(editable.toString())) {
            Integer count = Integer.parseInt(editable.toString());
            // With credit 100 and pointsPerDay 20, maxDays is 5. A count of 0 sends message 2, a
            // count of 6 sends message 3, and a count of 4 shows 80 followed by the unit suffix.
            double maxDays = this.activity.credit / this.activity.pointsPerDay;
            if (count.intValue() <= 0) {
                this.activity.handler11.sendMessage(this.activity.handler11.obtainMessage(2, count));
            } else if (count.intValue() > maxDays) {
                this.activity.handler11.sendMessage(this.activity.handler11.obtainMessage(3, count));
            } else {
                TextView totalText = this.activity.totalText;
                totalText.setText(String.valueOf(count.intValue() * this.activity.pointsPerDay) + "智慧点");
            }
        }
    }
}
