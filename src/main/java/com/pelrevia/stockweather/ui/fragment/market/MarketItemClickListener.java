/*
 * Opens PortfolioDetailActivityV11 for the tapped market row. It passes the stored StockSelf for
 * that row's code, with TYPE 0 and flagFenxi 1.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivityV11;

class MarketItemClickListener implements OnItemClickListener
{
	final FoundSearchResultsActivity activity;

	MarketItemClickListener(FoundSearchResultsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		MarketPoint point = new MarketPoint();
		// position indexes activity.points directly, so the list must show points in the same
		// order.
		point = activity.points.get(position);
		StockSelf ss = activity.stockStore.queryByCode(point.getmCode(), 0);
		if (point.isBuy())
		{
			// The row's buy flag from the search result marks the stock as already added.
			ss.setHasAdd(true);
		}
		intent.putExtra("STOCK", ss);
		intent.setClass(activity, PortfolioDetailActivityV11.class);
		intent.putExtra("TYPE", 0);
		intent.putExtra("flagFenxi", 1);
		activity.needReload = true;
		activity.startActivity(intent);
	}
}
