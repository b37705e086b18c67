package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PersonalFocusListener implements View.OnFocusChangeListener {
		
	final PersonalActivity activity;
	
	PersonalFocusListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (!hasFocus) {
			
			// On losing focus, hide the keyboard.
			activity.inputManager.hideSoftInputFromWindow(activity.nicknameEdit.getWindowToken(), 0);
		}
		else {
			
			// On getting focus, change to editing mode.
			activity.nicknameEdit.setEnabled(true);
			activity.nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().length());
			activity.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// Only open the keyboard once the activity is ready.
			if (activity.ready) {
				activity.inputManager.showSoftInput(activity.nicknameEdit, 0);
			}
		}
	}

}
