/*
 * Opens a tapped search result. It marks the stock as read and saves it through the DAO. Only when
 * the update succeeds does it start PortfolioDetailActivityV11 for a result with request code 100,
 * passing the stock and flags and remembering the current query in pendingId.
 */
package com.pelrevia.stockweather.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivityV11;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // 跳转到个股详情
        Intent stockDetailIntent = new Intent();
        StockSelf stock = new StockSelf();
        // The row id, not the position, is used as the index into displayedStocks. With ids equal
        // to positions, id 3 picks the fourth entry.
        stock = activity.displayedStocks.get(Integer.parseInt(String.valueOf(id)));
        // 设置最近查询过的股票
        stock.setHasRead(true);
        // When update returns false, nothing opens and no message is shown.
        if (activity.stockDao.update(stock)) {
            stockDetailIntent.putExtra("STOCK", stock);
            stockDetailIntent.putExtra("TYPE", 0);
            stockDetailIntent.putExtra("flagFenxi", 1);
            stock.setHasRead(true);
            // pendingId keeps the query text as it was when the detail screen opened.
            activity.pendingId = activity.queryEdit.getText().toString();
            stockDetailIntent.setClass(activity, PortfolioDetailActivityV11.class);
            activity.startActivityForResult(stockDetailIntent, 100);
        }
    }
}
