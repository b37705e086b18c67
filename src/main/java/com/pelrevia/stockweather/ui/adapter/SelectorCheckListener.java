/*
 * Saves a checkbox's state in checkedStates at the button's id, which getView sets to the row
 * position, then redraws the list.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.widget.CompoundButton;

class SelectorCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final StrategySelectorAdapter owner;
	
	SelectorCheckListener(StrategySelectorAdapter owner){
		this.owner=owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		owner.checkedStates.set(buttonView.getId(), isChecked);
		owner.notifyDataSetChanged();
	}
}
