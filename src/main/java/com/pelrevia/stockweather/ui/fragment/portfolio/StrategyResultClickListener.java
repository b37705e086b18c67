/*
 * Opens the strategy detail screen for the entry of holdStocks at the tapped position, storing it
 * in selectedStrategy and passing the current stock with flagCome 0. It shares request code 109
 * and selectedStrategy with StrategyListClickListener, so the request code alone does not show
 * which list was tapped.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyDetailActivity;

class StrategyResultClickListener implements AdapterView.OnItemClickListener {
    final PortfolioDetailActivityV11 detailActivity;

    StrategyResultClickListener(PortfolioDetailActivityV11 activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        detailActivity.selectedStrategy = detailActivity.holdStocks.get(position);
        Intent intent = new Intent(detailActivity, StrategyDetailActivity.class);
        intent.putExtra("STOCK", detailActivity.stock);
        intent.putExtra("STRATEGY", detailActivity.selectedStrategy);
        intent.putExtra("flagCome", 0);
        detailActivity.startActivityForResult(intent, 109);
    }
}
