/*
 * Shows the clear button while the query field holds text and hides it when the field is empty. It
 * uses INVISIBLE, so the layout keeps the button's space.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class StrategySelectStockTextWatcher implements TextWatcher {
    final StrategySelectStockActivity activity;

    StrategySelectStockTextWatcher(StrategySelectStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change, including when the clear listener clears the field, and
        // that hides the button again.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
