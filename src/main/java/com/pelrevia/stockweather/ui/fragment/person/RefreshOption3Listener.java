/*
 * Selects refresh option 3, "30s", in the settings popup, shows its label and closes the popup;
 * saveSettings persists it later.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.view.View;

class RefreshOption3Listener implements View.OnClickListener {
	final SetingsActivity activity;
	
	RefreshOption3Listener(SetingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshIndex = 3;
		activity.refreshText.setText(activity.refreshOptions[activity.refreshIndex]);
		activity.popupWindow.dismiss();
	}
}
