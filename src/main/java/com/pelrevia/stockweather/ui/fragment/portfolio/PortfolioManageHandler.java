/*
 * Applies list edits on the manage screen from messages. Code 999 pins the row at the Integer
 * position in msg.obj to the top, and 33 removes the row at that position. Code 333 removes the
 * StockSelf in msg.obj from stocks, republishes the list to the app and refreshes the adapter.
 * msg.obj must have the type its code expects, or the cast throws a ClassCastException.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.model.StockSelf;

class PortfolioManageHandler extends Handler {
	final PorftfolioManageActivity activity;

	PortfolioManageHandler(PorftfolioManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 999: {
			int position = (Integer) msg.obj;
			activity.pinToTop(position);
		}
		break;
		case 33: {
			int position = (Integer) msg.obj;
			activity.removeStockAt(position);
		}
		break;
		case 333: {
			StockSelf stock = (StockSelf) msg.obj;
			// List.remove(Object) matches by equals. When the stock is absent, nothing is removed,
			// but the list is still republished and the adapter notified.
			activity.stocks.remove(stock);
			activity.app.setStockList(activity.stocks);
			activity.adapter.notifyDataSetChanged();
		}
		break;
		}
	}
}
