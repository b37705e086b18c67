/*
 * Handler that applies the buy-trend outcome to BuyTrendActivity's views and local profile. Case 1
 * reads stock, days, cost and remaining from the activity, so those must be set before message 1
 * is sent. Messages with other codes fall through the switch with no effect.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;

/**
 * Message 1 shows the purchase summary and saves the remaining credit. Messages 2 and 3 warn the
 * user.
 */
class BuyTrendHandler extends Handler {

    BuyTrendHandler(BuyTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: // 购买成功
                activity.buyLayout.setVisibility(View.GONE);
                activity.successLayout.setVisibility(View.VISIBLE);
                activity.successDayText.setText((new StringBuilder("成功购买股票"))
                        .append(activity.stock.getStocksName()).append("未来趋势,有效期")
                        .append(activity.days).append("个交易日.").toString());
                // For example, cost 30 and remaining 70 give 扣除智慧点30,剩余智慧点70.
                activity.successMoneyText.setText((new StringBuilder("扣除智慧点"))
                        .append(activity.cost).append(",剩余智慧点").append(activity.remaining)
                        .toString());

                // Only credit and phone are set on info, and the row to update is picked by the
                // phone value taken from activity.code.
                PersonalInformation info = new PersonalInformation();
                // A new DAO is created on every success message and kept on the activity.
                activity.personalDao = new PersonalInformationDao(activity.context);
                info.setPersonalCredit(String.valueOf(activity.remaining));
                info.setPersonalPhone(activity.code);
                activity.personalDao.updateByPhone(info);
                break;

            case 2: // 天数输入不能小于1
                // The typed value stays: writing it back fed the watcher again, without end.
                Toast.makeText(activity.context, "购买天数不能低于1", Toast.LENGTH_SHORT).show();
                break;

            case 3: // 天数超出分值
                Toast.makeText(activity.context, "您的积分不足", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    final BuyTrendActivity activity;
}
