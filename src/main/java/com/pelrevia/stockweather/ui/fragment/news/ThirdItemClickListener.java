/*
 * Opens the detail screen for a tapped row of the third trade list, keeping the item in the
 * fragment's selectedNews and passing it to NewsDetailActivity under the "VO" extra.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.News;

class ThirdItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    ThirdItemClickListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position indexes thirdNewsList directly; this matches because tradeAdapter3 is
        // built over that same list instance.
        this.fragment.selectedNews = this.fragment.thirdNewsList.get(i);
        Intent intent = new Intent(this.fragment.context, NewsDetailActivity.class);
        intent.putExtra("VO", this.fragment.selectedNews);
        this.fragment.context.startActivity(intent);
    }
}
