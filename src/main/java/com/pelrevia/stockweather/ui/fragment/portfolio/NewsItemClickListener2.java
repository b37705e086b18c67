/*
 * Opens PortfolioNewsDetailActivity for the tapped announcement, passing the stock name under
 * "stockname" and the news object under "VO".
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.PortfolioNews;

class NewsItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    NewsItemClickListener2(PortfolioNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes newsList directly, so the adapter rows must match newsList order. The
        // chosen item is also kept in activity.news.
        activity.news = activity.newsList.get(position);
        Intent intent = new Intent(activity, PortfolioNewsDetailActivity.class);
        intent.putExtra("stockname", activity.stock.getStocksName());
        intent.putExtra("VO", activity.news);
        activity.startActivity(intent);
    }

    final PortfolioNewsActivity activity;
}
