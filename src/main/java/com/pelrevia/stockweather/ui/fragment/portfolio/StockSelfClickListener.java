/*
 * Opens another detail screen for a stock tapped in the second list, taking it from riseFallStocks
 * by position.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.StockSelf;

class StockSelfClickListener implements AdapterView.OnItemClickListener {
    final PortfolioDetailActivityV11 detailActivity;

    StockSelfClickListener(PortfolioDetailActivityV11 activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        StockSelf stockSelf = detailActivity.riseFallStocks.get(position);
        Intent intent = new Intent(detailActivity, PortfolioDetailActivityV11.class);
        // Only STOCK is passed. No TYPE or flagFenxi extras are set, unlike the launches from the
        // portfolio list.
        intent.putExtra("STOCK", stockSelf);
        detailActivity.startActivity(intent);
    }
}
