/*
 * Clears the stock query field when the clear button is clicked. Before clearing, it hides the
 * soft keyboard when the keyboard may be open.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class StrategySelectStockClearListener implements View.OnClickListener {
    final StrategySelectStockActivity activity;

    StrategySelectStockClearListener(StrategySelectStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the window's soft input mode is not the hidden state
        // and some view has focus. The focused view's window token is needed for the call.
        if (((Activity) activity.context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && ((Activity) activity.context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) activity.context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.queryInput.getText().clear();
    }
}
