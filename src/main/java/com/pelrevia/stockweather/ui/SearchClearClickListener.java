/*
 * Handles the clear button on the search screen. It hides the soft keyboard when it may be showing
 * and a view has focus, then empties the query field. Emptying the field fires SearchTextWatcher,
 * which sends message 1 to restore the stored list.
 */
package com.pelrevia.stockweather.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class SearchClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.context2
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus check guards the chained getCurrentFocus().getWindowToken(), since without a
        // focused view there is no window token to pass. HIDE_NOT_ALWAYS does not close a keyboard
        // the user opened explicitly.
        if (((Activity) activity.context2).getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && ((Activity) activity.context2).getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(((Activity) activity.context2)
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        activity.queryEdit.getText().clear();
    }
}
