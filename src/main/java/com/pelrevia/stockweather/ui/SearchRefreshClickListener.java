/*
 * Click listener that only calls searchHelper.show(), bringing the search helper back; it runs no
 * query.
 */
package com.pelrevia.stockweather.ui;

import android.view.View;

class SearchRefreshClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRefreshClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchHelper.show();
    }
}
