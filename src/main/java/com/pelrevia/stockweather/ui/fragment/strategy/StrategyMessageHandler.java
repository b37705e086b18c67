/*
 * Applies result messages for StrategyFragmentV11 on the handler's thread. It switches the bottom
 * area between a no-data view and a data view and feeds the stock lists, the score list and the
 * rose chart. Codes 0 to 3 are those LoadUserCreatedStrategyTask sends; 4 comes from
 * LoadBuyPoolTask, 5 from LoadCollectionTask, 6 from StrategyStockSyncTask, 7 from
 * DeleteStrategyCallback and 8 from LoadYieldPercentTask. Each case reads fragment fields, so the
 * sender must store its results before posting.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrevia.stockweather.ui.adapter.StrategyScoreAdapter;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

/**
 * 处理消息事件
 */
class StrategyMessageHandler extends Handler {
	private final StrategyFragmentV11 fragment;

	StrategyMessageHandler(StrategyFragmentV11 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Codes 0, 2, 3 and 7 all reset to the no-data view and hide the delete row.
		case 0:// 请求无返回
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.noDataView);
			fragment.deleteLayout.setVisibility(View.GONE);
			break;
		case 1:// 已创建策略
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.hasDataView);
			fragment.haveLayout.removeAllViews();
			fragment.haveLayout.addView(fragment.buySellView);
			fragment.deleteLayout.setVisibility(View.VISIBLE);
			// Details and scores load only when the strategy has both a name and an id; otherwise
			// the layout still switches but nothing is loaded.
			if (fragment.strategy.getName() != null) {
				fragment.titleView.setText(fragment.strategy.getName());
				if (fragment.strategy.get_id() != null) {
					fragment.loadStrategyDetail();
					fragment.loadStrategyScores();
				}
			}
			break;
		case 2:// 请求出错
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.noDataView);
			fragment.deleteLayout.setVisibility(View.GONE);
			break;
		case 3:// 未创建策略
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.noDataView);
			fragment.deleteLayout.setVisibility(View.GONE);
			break;
		case 4:// 股票池数据加载完成
			// showStocksFor gets key 1 of the buy map, and loadQuotes is handed that same map.
			fragment.showStocksFor(fragment.buyStockMap, 1);
			fragment.loadQuotes(fragment.buyStockMap);
			break;
			
		case 5:// 加载收藏策略数据
			// A new adapter is built on every message 5, bound to whatever list object scoreList
			// holds at that moment, and the list height is set after notifyDataSetChanged.
			fragment.scoreAdapter = new StrategyScoreAdapter(fragment.getActivity(), fragment.scoreList);
			fragment.scoreListView.setAdapter(fragment.scoreAdapter);
			fragment.scoreAdapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(fragment.scoreListView, fragment.scoreAdapter);
			break;
			
		case 6:// 股票行情同步完成
			// Keys 1 to 8 map in order to stockListS through stockListZ, which
			// StrategyStockSyncTask fills from its groups 1 to 8.
			fragment.sellStockMap.clear();
			fragment.sellStockMap.put(1, fragment.stockListS);
			fragment.sellStockMap.put(2, fragment.stockListT);
			fragment.sellStockMap.put(3, fragment.stockListU);
			fragment.sellStockMap.put(4, fragment.stockListV);
			fragment.sellStockMap.put(5, fragment.stockListW);
			fragment.sellStockMap.put(6, fragment.stockListX);
			fragment.sellStockMap.put(7, fragment.stockListY);
			fragment.sellStockMap.put(8, fragment.stockListZ);
			fragment.showStocksFor(fragment.sellStockMap, 1);
			break;
			
		case 7:// 删除策略成功
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.noDataView);
			fragment.deleteLayout.setVisibility(View.GONE);
			break;
		case 8:// 加载收益率数据
			// Unlike codes 13 to 16, this case calls checkRoseData even when roseData is empty.
			if (fragment.roseData.size() > 0) {
				fragment.showLegend(1);
				fragment.roseChart.clearData();
				fragment.roseChart.setData((List) fragment.roseData.get(Integer.valueOf(1)));
				fragment.roseChart.postInvalidate();
			}
			fragment.checkRoseData(1);
			break;
			
		case 10:
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.hasDataView);
			fragment.deleteLayout.setVisibility(View.VISIBLE);
			fragment.haveLayout.removeAllViews();
			fragment.haveLayout.addView(fragment.buySellView);
			// periodType 1 to 4 selects the same key; any other value calls no showStocksFor.
			if (fragment.periodType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 1);
			} else if (fragment.periodType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 2);
			} else if (fragment.periodType == 3) {
				fragment.showStocksFor(fragment.sellStockMap, 3);
			} else if (fragment.periodType == 4) {
				fragment.showStocksFor(fragment.sellStockMap, 4);
			}
			break;
		case 11:
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.hasDataView);
			fragment.deleteLayout.setVisibility(View.VISIBLE);
			fragment.haveLayout.removeAllViews();
			fragment.haveLayout.addView(fragment.buySellView);
			// Here the key is periodType plus 4, so periodType 3 gives key 7.
			if (fragment.periodType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 5);
			} else if (fragment.periodType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 6);
			} else if (fragment.periodType == 3) {
				fragment.showStocksFor(fragment.sellStockMap, 7);
			} else if (fragment.periodType == 4) {
				fragment.showStocksFor(fragment.sellStockMap, 8);
			}
			break;
		case 12:// 加载评分数据表
			fragment.bottomLayout.removeAllViews();
			fragment.bottomLayout.addView(fragment.hasDataView);
			fragment.deleteLayout.setVisibility(View.VISIBLE);
			fragment.haveLayout.removeAllViews();
			fragment.haveLayout.addView(fragment.scoreShareView);
			// scoreAdapter must already exist from message 5, because it is used without a null
			// check.
			fragment.scoreAdapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(fragment.scoreListView, fragment.scoreAdapter);
			break;
			
		case 13:
			// Codes 13 to 16 chart group n = what - 12, then show list key n for selectedType 1 or
			// n + 4 for selectedType 2. For example, 15 with selectedType 2 charts group 3 and
			// shows key 7.
			if (fragment.roseData.size() > 0) {
				fragment.showLegend(1);
				fragment.roseChart.clearData();
				fragment.roseChart.setData((List) fragment.roseData.get(Integer.valueOf(1)));
				fragment.roseChart.postInvalidate();
				fragment.checkRoseData(1);
			}
			// Other selectedType values update only the chart.
			if (fragment.selectedType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 1);
			} else if (fragment.selectedType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 5);
			}
			break;
		case 14:
			if (fragment.roseData.size() > 0) {
				fragment.showLegend(2);
				fragment.roseChart.clearData();
				fragment.roseChart.setData((List) fragment.roseData.get(Integer.valueOf(2)));
				fragment.roseChart.postInvalidate();
				fragment.checkRoseData(2);
			}
			if (fragment.selectedType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 2);
			} else if (fragment.selectedType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 6);
			}
			break;
		case 15:
			if (fragment.roseData.size() > 0) {
				fragment.showLegend(3);
				fragment.roseChart.clearData();
				fragment.roseChart.setData((List) fragment.roseData.get(Integer.valueOf(3)));
				fragment.roseChart.postInvalidate();
				fragment.checkRoseData(3);
			}
			if (fragment.selectedType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 3);
			} else if (fragment.selectedType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 7);
			}
			break;
		case 16:
			if (fragment.roseData.size() > 0) {
				fragment.showLegend(4);
				fragment.roseChart.clearData();
				fragment.roseChart.setData((List) fragment.roseData.get(Integer.valueOf(4)));
				fragment.roseChart.postInvalidate();
				fragment.checkRoseData(4);
			}
			if (fragment.selectedType == 1) {
				fragment.showStocksFor(fragment.sellStockMap, 4);
			} else if (fragment.selectedType == 2) {
				fragment.showStocksFor(fragment.sellStockMap, 8);
			}
			break;
			
		case 99:
			// msg.obj must be an Integer index for addToSelf.
			int index = (Integer) msg.obj;
			fragment.addToSelf(index);
			break;
		default:
			break;
		}
	}
}
