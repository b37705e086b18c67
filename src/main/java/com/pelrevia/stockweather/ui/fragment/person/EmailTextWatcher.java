/*
 * Marks the EmailActivity as ready to submit after any edit to the email field.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 邮箱输入框TextWatcher
 * 
 */
class EmailTextWatcher implements TextWatcher {
	final EmailActivity activity;

	EmailTextWatcher(EmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	/**
	 * Every change, including clearing the box, sets canSubmit to true, and nothing here sets it
	 * back.
	 */
	public void afterTextChanged(Editable s) {
		activity.canSubmit = true;
	}
}
