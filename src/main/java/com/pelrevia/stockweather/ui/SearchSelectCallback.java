/*
 * HideListener for KeyboardHelper whose onHide is empty, so hiding triggers no extra work here.
 */
package com.pelrevia.stockweather.ui;

import com.pelrevia.stockweather.utils.KeyboardHelper;

class SearchSelectCallback implements KeyboardHelper.HideListener {

    final SearchActivity activity;

    SearchSelectCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {

    }
}
