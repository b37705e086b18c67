/*
 * Handles the title popup's item clicks on the detail screen by position. Position 0 opens
 * StrategyManageActivity with the stock's code under the SECCODE extra, and position 1 asks the
 * activity to delete the stock. Any other position does nothing, so the popup's item order must
 * match these indices.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;

import com.pelrevia.stockweather.model.ActionItemV;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyManageActivity;
import com.pelrevia.stockweather.view.TitlePopupWindow.OnActionItemClickListener;

class PortfolioActionListener implements OnActionItemClickListener {

	final PortfolioDetailActivity activity;

	PortfolioActionListener(PortfolioDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(ActionItemV item, int pos) {
		switch (pos) {
		case 0:
			Intent intentBuy = new Intent(activity, StrategyManageActivity.class);
			intentBuy.putExtra("SECCODE", activity.stock.getStockCode());
			activity.startActivity(intentBuy);
			break;
		case 1:
			activity.deleteStock(activity.stock);
			break;
		}
	}
}
