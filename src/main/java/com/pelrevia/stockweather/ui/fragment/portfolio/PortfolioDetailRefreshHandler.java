/*
 * Central message switch for the detail screen's charts and strategy rank list. Codes 0, 2, 3 and
 * 4 swap the chart container between the time-share view and the shared K-line view holding day,
 * week or month data. Codes 20 and 21 refresh the quote and the time chart, and codes 5 to 10 copy
 * one of the rank groups into rankResults. Codes 11 and 12 show the current strategy, and 404
 * toasts that there is no data. The codes match those that tasks in this package send to
 * chartHandler: 2 from KlineLoadTask, 21 from SectorListTask, 11 from SpiderChartTask and 5 from
 * WeeklyRankTask.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.utils.CommonUtils;

class PortfolioDetailRefreshHandler extends Handler {
    final PortfolioDetailActivity activity;

    PortfolioDetailRefreshHandler(PortfolioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20:
                activity.updateQuoteViews();
                break;
            case 21:
                // Data is set only when bars exist, but the chart is always invalidated, so it
                // redraws whatever it already holds.
                if (activity.klineBars != null && activity.klineBars.size() > 0) {
                    activity.timeChart.setData(activity.klineBars, activity.stock.getZuoshou(), false);
                }
                activity.timeChart.postInvalidate();
                break;
            case 0:
                // The container's children are removed first because a view that already has a
                // parent cannot be added again; addView would throw an IllegalStateException.
                activity.klineContainer.removeAllViews();
                activity.klineContainer.addView(activity.timeKlineView);
                activity.timeRightLayout.removeAllViews();
                activity.timeRightLayout.addView(activity.timeFiveView);
                if (activity.klineBars != null && activity.klineBars.size() > 0) {
                    activity.timeChart.setData(activity.klineBars, activity.stock.getZuoshou(), false);
                }
                activity.timeChart.postInvalidate();
                break;
            case 2:
                activity.klineContainer.removeAllViews();
                activity.klineContainer.addView(activity.dayKlineView);
                // Day, week and month share dayKlineView and dayKlineChart. They differ only in
                // the list passed and the second argument: 0 for day, 1 for week, 2 for month.
                activity.dayKlineChart.setKlineData(activity.klineEntriesDay, 0);
                activity.dayKlineChart.postInvalidate();
                break;
            case 3:
                activity.klineContainer.removeAllViews();
                activity.klineContainer.addView(activity.dayKlineView);
                activity.dayKlineChart.setKlineData(activity.klineEntriesWeek, 1);
                activity.dayKlineChart.postInvalidate();
                break;
            case 4:
                activity.klineContainer.removeAllViews();
                activity.klineContainer.addView(activity.dayKlineView);
                activity.dayKlineChart.setKlineData(activity.klineEntriesMonth, 2);
                activity.dayKlineChart.postInvalidate();
                break;
            case 5:
                // Rank groups are read as two halves: groups 0 to 3 when sortMode is 1, groups 4
                // to 7 otherwise. Cases 5, 6, 7 and 8 pick offset 0, 1, 2 and 3 within a half, so
                // case 6 with sortMode 2 reads group 5. Case 5 requires only a non-empty list,
                // while cases 6 to 8 require exactly eight groups.
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() > 0) {
                    activity.rankResults.clear();
                    if (activity.sortMode == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(0));
                    } else {
                        activity.rankResults.addAll(activity.rankResultGroups.get(4));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                // The toast sits outside the check, so it appears even when rankResults was left
                // unchanged.
                activity.showToast("获取周榜数据成功");
                break;
            case 6:
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() == 8) {
                    activity.rankResults.clear();
                    if (activity.sortMode == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(1));
                    } else {
                        activity.rankResults.addAll(activity.rankResultGroups.get(5));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                activity.showToast("获取月榜数据成功");
                break;
            case 7:
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() == 8) {
                    activity.rankResults.clear();
                    if (activity.sortMode == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(2));
                    } else {
                        activity.rankResults.addAll(activity.rankResultGroups.get(6));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                activity.showToast("获取季榜数据成功");
                break;
            case 8:
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() == 8) {
                    activity.rankResults.clear();
                    if (activity.sortMode == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(3));
                    } else {
                        activity.rankResults.addAll(activity.rankResultGroups.get(7));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                // Case 8 updates the list without any toast.
                break;
            case 9:
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() == 8) {
                    activity.rankResults.clear();
                    // Cases 9 and 10 choose by periodType instead: periodType 1 to 4 maps to
                    // groups 0 to 3 in case 9 and 4 to 7 in case 10. Any other periodType, for
                    // example 0, leaves rankResults cleared and empty.
                    if (activity.periodType == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(0));
                    } else if (activity.periodType == 2) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(1));
                    } else if (activity.periodType == 3) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(2));
                    } else if (activity.periodType == 4) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(3));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                break;
            case 10:
                if (activity.rankResultGroups != null && activity.rankResultGroups.size() == 8) {
                    activity.rankResults.clear();
                    if (activity.periodType == 1) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(4));
                    } else if (activity.periodType == 2) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(5));
                    } else if (activity.periodType == 3) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(6));
                    } else if (activity.periodType == 4) {
                        activity.rankResults.addAll(activity.rankResultGroups.get(7));
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(activity.strategyListView, activity.listAdapter);
                }
                break;
            case 11:
                // Case 11 also refreshes the strategy panel after showing the strategy at
                // currentIndex; case 12 only shows it.
                activity.showStrategy(activity.currentIndex);
                activity.updateStrategyPanel();
                break;
            case 12:
                activity.showStrategy(activity.currentIndex);
                break;
            case 404:
                activity.showToast("暂时无数据,请重试");
                break;
        }
    }
}
