/*
 * Routes StrategyManageActivity list actions by message code: 33 deletes at a position, 333
 * removes a deleted strategy and refreshes the adapter, and 999 moves an item to the top.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.model.StrategyResultVO;

class StrategyManageHandler extends Handler {
	private final StrategyManageActivity activity;

	StrategyManageHandler(StrategyManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 33:
			// For 33 and 999, msg.obj must be an Integer; a null or any other type throws on the
			// cast.
			int position = (Integer) msg.obj;
			activity.deleteAt(position);
			break;
		case 333://删除策略完成
			StrategyResultVO resultVO = (StrategyResultVO)(msg.obj);
			activity.strategyList.remove(resultVO);
			activity.adapter.notifyDataSetChanged();
			break;
		case 999:
			position = (Integer) msg.obj;
			activity.moveToTop(position);
			break;
		default:
			break;
		}
	}
}
