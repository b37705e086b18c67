/*
 * Shows the validation toasts that BuyTextWatcher posts for a typed day count: what 0 means a
 * count below 1, and what 1 means a count above what the credit covers. Other codes show nothing.
 */
package com.pelrevia.stockweather.view.buy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BuyMessageHandler extends Handler {
	
	final BuyDialog dialog;
	
	BuyMessageHandler(BuyDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0: {
				((Integer) msg.obj).intValue();
				Toast.makeText(dialog.context, "购买天数不能低于1", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case 1: {
				((Integer) msg.obj).intValue();
				Toast.makeText(dialog.context, "您的积分不足", Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}
	}
}
