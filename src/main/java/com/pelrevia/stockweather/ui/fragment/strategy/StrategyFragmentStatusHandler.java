/*
 * Sets the header labels and the visibility of StrategyFragment's list area for the mode given in
 * msg.what. The third header column shows price change in mode 0, three-month yield in mode 1 and
 * three-month accuracy in mode 2. Mode 3 hides the header row, the rank layout and the list, and
 * 404 only shows a no-data toast. Any other value does nothing.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StrategyFragmentStatusHandler extends Handler {
    final StrategyFragment fragment;

    StrategyFragmentStatusHandler(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Modes 0 to 2 each rewrite the name, price and advice labels, so switching
                // between these modes only changes the text of the third column.
                fragment.headerName.setText("名称代码");
                fragment.headerPrice.setText("最新价");
                fragment.headerChange.setText("涨跌幅");
                fragment.headerAdvice.setText("投资建议");
                fragment.headerRow.setVisibility(View.VISIBLE);
                // Case 0 shows stockListView directly. Cases 1 and 2 hide it and call showRankList
                // with 0 and 1.
                fragment.rankLayout.setVisibility(View.VISIBLE);
                fragment.stockListView.setVisibility(View.VISIBLE);
                // refreshContent redraws the quote list once it is visible again.
                fragment.refreshContent();
                return;
            case 1:
                fragment.headerName.setText("名称代码");
                fragment.headerPrice.setText("最新价");
                fragment.headerChange.setText("近3月收益率");
                fragment.headerAdvice.setText("投资建议");
                fragment.headerRow.setVisibility(View.VISIBLE);
                fragment.rankLayout.setVisibility(View.VISIBLE);
                fragment.stockListView.setVisibility(View.GONE);
                fragment.showRankList(0);
                return;
            case 2:
                fragment.headerName.setText("名称代码");
                fragment.headerPrice.setText("最新价");
                fragment.headerChange.setText("近3月准确率");
                fragment.headerAdvice.setText("投资建议");
                fragment.headerRow.setVisibility(View.VISIBLE);
                fragment.rankLayout.setVisibility(View.VISIBLE);
                fragment.stockListView.setVisibility(View.GONE);
                fragment.showRankList(1);
                return;
            case 3:
                // Mode 3 leaves the labels as they are; a later mode from 0 to 2 sets them again.
                fragment.rankLayout.setVisibility(View.GONE);
                fragment.stockListView.setVisibility(View.GONE);
                fragment.headerRow.setVisibility(View.GONE);
                return;
            case 404:
                fragment.showToast("暂时无数据,请重试");
                return;
            default:
                return;
        }
    }
}
