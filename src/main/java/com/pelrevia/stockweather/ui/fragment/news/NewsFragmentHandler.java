/*
 * Runs for any message posted to it by parseNewsJson: it refreshes the important-news adapter,
 * re-measures importList with the shared measureSpec and sets canLoadMore so the next page can be
 * requested.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.os.Handler;
import android.os.Message;

class NewsFragmentHandler extends Handler {
    final NewsFragment fragment;

    NewsFragmentHandler(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.importAdapter.notifyDataSetChanged();
        this.fragment.importList.measure(this.fragment.measureSpec, this.fragment.measureSpec);
        this.fragment.canLoadMore = true;
    }
}
