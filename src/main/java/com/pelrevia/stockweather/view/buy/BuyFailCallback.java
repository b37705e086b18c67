/*
 * Callback handed to the retry BuyDialog opened from BuyFailDialog: a successful retry sets the
 * failed dialog's strategy buy state to "2", and a failure does nothing.
 */
package com.pelrevia.stockweather.view.buy;

import com.pelrevia.stockweather.utils.DownloadCallback;

class BuyFailCallback implements DownloadCallback {

	final BuyFailDialog dialog;
	
	BuyFailCallback(BuyFailDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess() {
		this.dialog.strategy.setBuy("2");
	}

	@Override
	public void onFailure() {
	}
	

}
