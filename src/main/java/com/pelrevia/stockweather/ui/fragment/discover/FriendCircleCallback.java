/*
 * Reloads FriendCircleActivity's list through BackgroundTask's three hooks. The progress indicator
 * is shown, then dailyList is optionally emptied and refilled by generateSampleData. Finally the
 * progress is dismissed and a new DailyAdapter over dailyList is installed on the list view.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import com.pelrevia.stockweather.ui.adapter.DailyAdapter;
import com.pelrevia.stockweather.utils.BackgroundTask;

class FriendCircleCallback extends BackgroundTask {

    final FriendCircleActivity activity;
    private final boolean clearOnStart;

    FriendCircleCallback(FriendCircleActivity activity, boolean clearOnStart) {
        this.activity = activity;
        this.clearOnStart = clearOnStart;
    }

    @Override
    public void onPreExecute() {
        this.activity.showProgress();
    }

    @Override
    public void doInBackground() {
        // With clearOnStart false, the generated rows are added after whatever dailyList already
        // holds.
        if (this.clearOnStart) {
            this.activity.dailyList.clear();
        }
        this.activity.generateSampleData();
    }

    @Override
    public void onPostExecute() {
        this.activity.dismissProgressDialog();
        this.activity.adapter = new DailyAdapter(this.activity.getApplicationContext(), this.activity.dailyList);
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
