/*
 * Turns integer message codes into UI updates and screen changes for PortfolioDetailActivityV11,
 * so the loading tasks only store data on the activity and post a code. StockListTask posts 1,
 * RankTask 20, BaseInfoTask 21, ForecastTask 22 and TrendTask 25. The other codes cover chart
 * redraws, quotes, watchlist add and remove results, labels, a network toast and taps on strategy
 * rows, whose Integer position travels in msg.obj. Each case reads the activity's fields directly,
 * so those fields must be filled before the code is posted. Codes with no case are ignored.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyDetailActivity;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.chart.ChartPoint;

import java.util.ArrayList;
import java.util.List;

class PortfolioMessageHandler extends Handler {
    final PortfolioDetailActivityV11 activity;

    PortfolioMessageHandler(PortfolioDetailActivityV11 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.refreshKlineChart();
                break;
            case 1:
                activity.riseFallStocks.clear();
                // Expects riseFallMap to hold key 1, while StockListTask posts this code whenever
                // the map is non-empty. The backing list is cleared and refilled in place, so the
                // adapter keeps the same list object, and the list view height is recomputed after
                // the adapter is notified.
                activity.riseFallStocks.addAll(activity.riseFallMap.get(1));
                activity.riseFallAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeight(activity.riseFallList, activity.riseFallAdapter);
                break;
            case 3:
                // klinePeriod 2, 3 and 4 pick daily, weekly and monthly bars with chart types 0, 1
                // and 2. Any other value leaves the chart data as it was and only redraws it.
                if (activity.klinePeriod == 2) {
                    activity.dayKlineChart.setKlineData(activity.dailyBars, 0);
                } else if (activity.klinePeriod == 3) {
                    activity.dayKlineChart.setKlineData(activity.weeklyBars, 1);
                } else if (activity.klinePeriod == 4) {
                    activity.dayKlineChart.setKlineData(activity.monthlyBars, 2);
                }
                activity.dayKlineChart.postInvalidate();
                break;
            case 4:
                activity.fillQuotes();
                break;
            case 5:
                // The button, hasAdd and the success toast change only when update returns true.
                // The stock's flag is set either way.
                activity.stock.setHasAdd(true);
                if (activity.stockStore.update(activity.stock)) {
                    activity.addButton.setBackgroundResource(R.drawable.list_more);
                    activity.hasAdd = true;
                    activity.showCustomToast(activity.context, R.drawable.tips_success, "添加自选股成功");
                }
                break;
            case 6:
                activity.showCustomToast(activity.context, R.drawable.tips_error, "添加自选股失败");
                break;
            case 7:
                // Unlike code 5, this resets the stock flag, the button and hasAdd
                // unconditionally, without calling stockStore.
                activity.stock.setHasAdd(false);
                activity.addButton.setBackgroundResource(R.drawable.type_select_btn_nor);
                activity.hasAdd = false;
                activity.showCustomToast(activity.context, R.drawable.tips_success, "删除自选股成功");
                break;
            case 8:
                activity.showCustomToast(activity.context, R.drawable.tips_error, "删除自选股失败");
                break;
            case 20:
                // msg.obj must be a non-null Integer. RankTask passes its requestType, so 0
                // selects periodRanks and any other value selects periodRanksAlt. Either way the
                // group at periodIndex replaces buyRankList's contents, so periodIndex must be a
                // valid index into the chosen list.
                if ((Integer) (msg.obj) == 0) {
                    if (activity.periodRanks != null && activity.periodRanks.size() > 0) {
                        activity.buyRankList.clear();
                        activity.buyRankList.addAll(activity.periodRanks.get(activity.periodIndex));
                        activity.buyAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeight(activity.buyListView, activity.buyAdapter);
                    }
                } else {
                    if (activity.periodRanksAlt != null && activity.periodRanksAlt.size() > 0) {
                        activity.buyRankList.clear();
                        activity.buyRankList.addAll(activity.periodRanksAlt.get(activity.periodIndex));
                        activity.buyAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeight(activity.buyListView, activity.buyAdapter);
                    }
                }
                break;
            case 21:
                activity.fillBaseData();
                break;
            case 22:
                // forecast must be non-null here. An empty date string hides the whole forecast
                // section. Otherwise both error figures go through Percent2m and get a percent
                // sign, and the chart gets forecastPoints with type 1.
                if (TextUtils.isEmpty(activity.forecast.getDates())) {
                    activity.forecastLayout.setVisibility(View.GONE);
                } else {
                    activity.forecastLayout.setVisibility(View.VISIBLE);
                    activity.fillForecast();
                    activity.errorAllText.setText(activity.forecast.Percent2m(activity.forecast.getErrorAll()) + "%");
                    activity.errorText.setText(activity.forecast.Percent2m(activity.forecast.getError()) + "%");
                    activity.forecastChart.setData(activity.forecastPoints, 1, "历史预测对比", activity.context);
                }
                break;
            case 23:
                if (activity.labels.size() > 0) {
                    activity.labelFlow.setVisibility(View.VISIBLE);

                    // The eight label views are collected in this fixed order and handed, together
                    // with labels, to setLabelTexts.
                    List labelTexts = new ArrayList<>();
                    labelTexts.add(activity.label1Text);
                    labelTexts.add(activity.label2Text);
                    labelTexts.add(activity.label3Text);
                    labelTexts.add(activity.label4Text);
                    labelTexts.add(activity.label5Text);
                    labelTexts.add(activity.label6Text);
                    labelTexts.add(activity.label7Text);
                    labelTexts.add(activity.label8Text);

                    CommonUtils.setLabelTexts(labelTexts, activity.labels);
                } else {
                    activity.labelFlow.setVisibility(View.GONE);
                }
                break;
            case 25:
                // The chart is set whenever trendData exists, but the text views change only when
                // getBuy() is non-null. Exactly "yes" shows trendData1 in the result text and
                // hides the query layout. Any other value shows the query layout when preData has
                // points, and otherwise falls back to the result text.
                if (activity.trendData != null) {
                    activity.trendChart.setData(activity.trendData, activity.context);
                    if (activity.trendData.getBuy() != null) {
                        if (activity.trendData.getBuy().equals("yes")) {
                            activity.trendQueryLayout.setVisibility(View.GONE);

                            activity.trendDetailText.setText(activity.trendData.getTrendData());
                            activity.trendResultText.setText(activity.trendData.getTrendData1());
                            activity.trendResultText.setVisibility(View.VISIBLE);
                        } else {
                            List<ChartPoint> data = activity.trendData.getPreData();
                            activity.trendDetailText.setText(activity.trendData.getTrendData());
                            if (data != null && data.size() > 0) {
                                activity.trendResultText.setVisibility(View.GONE);
                                activity.trendQueryLayout.setVisibility(View.VISIBLE);
                            } else {
                                activity.trendResultText.setVisibility(View.VISIBLE);
                                activity.trendResultText.setText(activity.trendData.getTrendData1());
                                activity.trendQueryLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case 27:
                activity.showToast("网络连接不给力，请稍后再试");
                break;
            case 999:
                // A missing "thislogin" entry reads as 1, which sends the user to the login
                // screen; only 0 opens the buy screen.
                activity.flag = activity.settingsPrefs.getInt("thislogin", 1);
                if (activity.flag == 0) {
                    int pos = (int) msg.obj;
                    StrategyResultVO strategy = activity.buyRankList.get(pos);
                    // setItem changes the StrategyResultVO held in buyRankList itself before it is
                    // passed with FLAG 1, and the result comes back under request code 200.
                    strategy.setItem(activity.period);

                    Intent myIntent = new Intent(activity, BuyStrategyActivity.class);
                    myIntent.putExtra("STOCK", activity.stock);
                    myIntent.putExtra("STRATEGY", strategy);
                    myIntent.putExtra("FLAG", 1);
                    activity.startActivityForResult(myIntent, 200);
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case 1000:
                // Codes 1000 and 1001 both open the strategy detail screen with flagCome 1. Code
                // 1000 takes the row from buyRankList and 1001 takes it from holdStocks, so the
                // position must index the list that sent it.
                int pos = (int) msg.obj;
                StrategyResultVO strategy = activity.buyRankList.get(pos);
                Intent detailIntent = new Intent(activity, StrategyDetailActivity.class);
                detailIntent.putExtra("STOCK", activity.stock);
                detailIntent.putExtra("STRATEGY", strategy);
                detailIntent.putExtra("flagCome", 1);
                activity.startActivity(detailIntent);
                break;
            case 1001:
                int pos2 = (int) msg.obj;
                StrategyResultVO strategy2 = activity.holdStocks.get(pos2);
                Intent detailIntent2 = new Intent(activity, StrategyDetailActivity.class);
                detailIntent2.putExtra("STOCK", activity.stock);
                detailIntent2.putExtra("STRATEGY", strategy2);
                detailIntent2.putExtra("flagCome", 1);
                activity.startActivity(detailIntent2);
                break;
            case 1002:
                int pos3 = (int) msg.obj;
                StrategyResultVO strategy3 = activity.buyRankList.get(pos3);
                // Codes 1002 and 1003 open the buy screen with FLAG 2, without the login check of
                // code 999 and without waiting for a result. Again, 1002 reads buyRankList and
                // 1003 reads holdStocks.
                Intent myIntent3 = new Intent(activity, BuyStrategyActivity.class);
                myIntent3.putExtra("STOCK", activity.stock);
                myIntent3.putExtra("STRATEGY", strategy3);
                myIntent3.putExtra("FLAG", 2);
                activity.startActivity(myIntent3);
                break;
            case 1003:
                int pos4 = (int) msg.obj;
                StrategyResultVO strategy4 = activity.holdStocks.get(pos4);
                Intent myIntent4 = new Intent(activity, BuyStrategyActivity.class);
                myIntent4.putExtra("STOCK", activity.stock);
                myIntent4.putExtra("STRATEGY", strategy4);
                myIntent4.putExtra("FLAG", 2);
                activity.startActivity(myIntent4);
                break;
        }
    }
}
