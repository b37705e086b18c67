/*
 * Replaces the activity's filteredStocks with whatever stockDao.queryAll returns, in the
 * background step. The pre and post hooks are empty, so nothing here redraws the screen.
 */
package com.pelrevia.stockweather.ui;

import com.pelrevia.stockweather.utils.BackgroundTask;

class SearchLoadTask extends BackgroundTask {
    final SearchActivity activity;

    SearchLoadTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        activity.filteredStocks = activity.stockDao.queryAll();
    }

    @Override
    public void onPostExecute() {
    }

    @Override
    public void onPreExecute() {
    }
}
