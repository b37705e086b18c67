/*
 * Closes its TitlePopupWindow on any row click, then, if a listener is set, passes it the clicked
 * ActionItemV and its index in the popup's item list.
 */
package com.pelrevia.stockweather.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.ActionItemV;

class TitleItemClickListener implements AdapterView.OnItemClickListener {

	final TitlePopupWindow popup;

	TitleItemClickListener(TitlePopupWindow titlePopupWindow) {
		popup = titlePopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index,
			long id) {
		popup.dismiss();
		if (popup.listener != null) {
			popup.listener.onItemClick(popup.items.get(index), index);
		}
	}
}
