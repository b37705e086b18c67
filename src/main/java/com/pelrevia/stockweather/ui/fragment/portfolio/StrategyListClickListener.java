/*
 * Opens the strategy detail screen for a strategy tapped in the buy list. It reads the strategy
 * from buyAdapter.strategies at the clicked position and keeps it in selectedStrategy. The current
 * stock and flagCome 0 go along with it.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.ui.fragment.strategy.StrategyDetailActivity;

class StrategyListClickListener implements AdapterView.OnItemClickListener {
    final PortfolioDetailActivityV11 detailActivity;

    StrategyListClickListener(PortfolioDetailActivityV11 activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        detailActivity.selectedStrategy = detailActivity.buyAdapter.strategies.get(position);
        Intent intent = new Intent(detailActivity, StrategyDetailActivity.class);
        intent.putExtra("STOCK", detailActivity.stock);
        intent.putExtra("STRATEGY", detailActivity.selectedStrategy);
        intent.putExtra("flagCome", 0);
        // The result returns with request code 109, the same code StrategyResultClickListener
        // uses.
        detailActivity.startActivityForResult(intent, 109);
    }
}
