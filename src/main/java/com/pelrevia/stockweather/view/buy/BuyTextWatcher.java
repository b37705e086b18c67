/*
 * Checks the day count in BuyDialog after each edit. Empty text is ignored. A count below 1, or
 * above credit / price, posts a message to the dialog's handler so it shows a toast. A count
 * within range sets both cost labels to price times count.
 */
package com.pelrevia.stockweather.view.buy;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BuyTextWatcher implements TextWatcher {
	
	final BuyDialog dialog;
	
	BuyTextWatcher(BuyDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			Integer value = Integer.parseInt(s.toString());
			// Integer division: credit 100 and price 6 give a cap of 16, so typing 17 posts what
			// 1. Out-of-range counts leave the labels as they were.
			int maxCount = (int) dialog.credit / dialog.price;
			if (value <= 0) {
				Message msg = new Message();
				msg.obj = value;
				msg.what = 0;
				dialog.handler.sendMessage(msg);
			} else if (value > maxCount) {
				Message msg = new Message();
				msg.obj = value;
				msg.what = 1;
				dialog.handler.sendMessage(msg);
			} else {
				dialog.oldPrice.setText(String.valueOf(dialog.price * value));
				dialog.price2.setText(String.valueOf(value * dialog.price));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
