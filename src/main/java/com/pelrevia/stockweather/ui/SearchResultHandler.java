/*
 * Rebuilds the search list on the main thread. Code 0 fills it with stocks matching the query
 * (viewMode 0). Code 1 restores the stored dbStocks list (viewMode 1). Code 2 reloads the read
 * stocks from the DAO when any exist. Each case refills displayedStocks in place and then notifies
 * the adapter.
 */
package com.pelrevia.stockweather.ui;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {

    final SearchActivity activity;

    SearchResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 向列表中填充查询结果
                activity.viewMode = 0;
                // The old result list is emptied before the reference is replaced by
                // searchByCode's result.
                if (activity.tempStocks != null && activity.tempStocks.size() > 0) {
                    activity.tempStocks.clear();
                }
                String query = activity.queryEdit.getText().toString();
                activity.tempStocks = activity.stockDao.searchByCode(query);

                // displayedStocks is cleared and refilled rather than reassigned, so every holder
                // of that list object sees the new rows.
                activity.displayedStocks.clear();
                activity.displayedStocks.addAll(activity.tempStocks);
                activity.adapter.notifyDataSetChanged();
                activity.searchHelper.show();

                break;
            case 1:
                // 清空
                activity.viewMode = 1;
                if (activity.tempStocks != null && activity.tempStocks.size() > 0) {
                    activity.tempStocks.clear();
                }
                activity.displayedStocks.clear();
                // When the query is emptied, the display returns to the stored dbStocks list.
                activity.displayedStocks.addAll(activity.dbStocks);
                activity.adapter.notifyDataSetChanged();
                activity.searchHelper.show();

                break;
            case 2:
                // When the DAO reports no stocks, the displayed list is left as it is.
                if (activity.stockDao.hasStocks()) {
                    activity.dbStocks.clear();
                    activity.dbStocks = activity.stockDao.queryRead();
                    activity.displayedStocks.clear();
                    activity.displayedStocks.addAll(activity.dbStocks);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
