/*
 * Shows or hides a row's action popup as its check button toggles. Checking sets the bottom
 * animation style, anchors the popup to the button and attaches an ActionToastListener built from
 * this listener; unchecking dismisses the popup.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.widget.CompoundButton;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.view.CommentPopup;

class ActionPopupToggleListener implements CompoundButton.OnCheckedChangeListener {

	final DailyAdapter adapter;
	private final CommentPopup popup;

	ActionPopupToggleListener(DailyAdapter owner,CommentPopup popup) {
		this.adapter=owner;
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			popup.setAnimationStyle(R.style.cricleBottomAnimation);
			popup.showAtAnchor(buttonView);
			popup.setOnActionListener(new ActionToastListener(this));
			
		} else {
			popup.dismiss();
		}
	}
}
