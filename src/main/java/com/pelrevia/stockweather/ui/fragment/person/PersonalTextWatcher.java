/*
 * Text watcher on the nickname field that shows the save button once the text differs from the
 * stored activity.name.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PersonalTextWatcher implements TextWatcher {
		
	final PersonalActivity activity;
	
	PersonalTextWatcher(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Once change, show the save button.
		if (!activity.nicknameEdit.getText().toString().equals(activity.name)) {
			// The button is only ever made visible here; SaveUserInfoTask hides it after a
			// successful save, so typing the original name back leaves it showing.
			activity.saveButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * beforeTextChanged and onTextChanged are required by TextWatcher and are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
