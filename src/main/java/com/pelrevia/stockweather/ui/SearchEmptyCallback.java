/*
 * ConfirmListener for KeyboardHelper whose onConfirm is empty, so confirming triggers nothing
 * here.
 */
package com.pelrevia.stockweather.ui;

import com.pelrevia.stockweather.utils.KeyboardHelper;

class SearchEmptyCallback implements KeyboardHelper.ConfirmListener {

    final SearchActivity activity;

    SearchEmptyCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
