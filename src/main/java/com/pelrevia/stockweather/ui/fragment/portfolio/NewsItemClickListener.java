/*
 * Opens the news detail screen for a tapped row, passing the stock name and the news item. The
 * item is taken from newsList at the clicked position and kept in currentNews, so the list rows
 * must be in newsList order.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.PortfolioNews;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final PortfolioDetailActivityV11 detailActivity;

    NewsItemClickListener(PortfolioDetailActivityV11 activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        detailActivity.currentNews = detailActivity.newsList.get(position);
        Intent intent = new Intent(detailActivity, PortfolioNewsDetailActivity.class);
        intent.putExtra("stockname", detailActivity.stock.getStocksName());
        intent.putExtra("VO", detailActivity.currentNews);
        detailActivity.startActivity(intent);
    }
}
