/*
 * Connects the query box to the search list. The clear button is visible only while the box has
 * text. After each edit, messageHandler gets message 0 (run the search) for non-empty text or
 * message 1 (restore the stored list) for empty text.
 */
package com.pelrevia.stockweather.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // For example, deleting the last character gives length 0 and hides the button. INVISIBLE
        // keeps its layout space.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.queryEdit.requestFocus();
        if (!TextUtils.isEmpty(s.toString())) {
            activity.messageHandler.sendEmptyMessage(0);
        } else {

            // With the field empty, the cursor is placed at the end of the text before the restore
            // message is sent.
            Editable etext = activity.queryEdit.getText();
            if (etext instanceof Spannable) {
                Selection.setSelection((Spannable) etext, etext.length());
            }
            activity.messageHandler.sendEmptyMessage(1);
        }
    }
}
