/*
 * Applies the outcome of a strategy purchase to BuyStrategyActivity, switching on msg.what. Code 1
 * swaps the buy form for the success panel, writes the spent and remaining points, stores the new
 * balance through PersonalInformationDao with the user's phone and marks the strategy as bought.
 * Codes 2 and 3 only show a toast.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;

class BuyStrategyHandler extends Handler {
	final BuyStrategyActivity activity;

	BuyStrategyHandler(BuyStrategyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.buyLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);

			activity.successMoneyText.setText("扣除智慧点" + activity.cost + "剩余智慧点"
					+ activity.remaining);
			// flag3 equal to 1 picks the purchase wording and any other value picks the renewal
			// wording; both show activity.url as the count of trading days.
			if (activity.flag3 == 1) {
				activity.successDayText.setText("成功购买策略"
						+ activity.strategy.getStyName() + ",有效期" + activity.url
						+ "个交易日.");
			} else {
				activity.successDayText.setText("成功续费策略"
						+ activity.strategy.getStyName() + ",有效期" + activity.url
						+ "个交易日.");
			}

			// 更新本地智慧点
			PersonalInformation vo = new PersonalInformation();
			activity.personalDao = new PersonalInformationDao(activity.context);
			vo.setPersonalCredit(String.valueOf(activity.remaining));
			vo.setPersonalPhone(activity.phone);
			activity.personalDao.updateByPhone(vo);
			activity.strategy.setHasBuy(true);

			activity.setResult(187);
			break;
		case 2:
			// 购买天数过小 (the typed value stays: writing it back fed the watcher again, without end)
			Toast.makeText(activity.context, "购买天数不能低于1", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			// 积分不足
			Toast.makeText(activity.context, "您的积分不足", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
