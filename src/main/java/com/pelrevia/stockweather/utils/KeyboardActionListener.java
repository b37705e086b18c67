/*
 * Key handler for the custom soft keyboard owned by a KeyboardHelper. onKey edits the helper's
 * EditText at the cursor or drives the helper's keyboard state. Standard codes hide the keyboard,
 * delete the character before the cursor, toggle letter case, or swap between the figure and
 * English layouts. Two codes move the cursor, codes 1 to 5 insert fixed three-digit strings, 6
 * clears the field, 7 calls the confirm listener, and any other code is inserted as that
 * character. The remaining listener methods do nothing.
 */
package com.pelrevia.stockweather.utils;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

	KeyboardActionListener(KeyboardHelper keyboardHelper) {
		this.keyboardHelper = keyboardHelper;
	}

	final KeyboardHelper keyboardHelper;

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = keyboardHelper.editText.getText();
		// Only the selection start is used: with a range selected, inserts go at its start and the
		// selected text remains.
		int start = keyboardHelper.editText.getSelectionStart();
		if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			keyboardHelper.hide();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (editable != null && editable.length() > 0) {
				// At position 0 there is nothing before the cursor, so delete does nothing.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			// After relabelling, the English layout is put on the view, even from figure mode;
			// figureMode is left as it was.
			keyboardHelper.toggleCase();
			keyboardHelper.keyboardView.setKeyboard(keyboardHelper.englishKeyboard);
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// figureMode tracks which layout is shown. It starts true, matching the figure layout
			// set by the KeyboardHelper constructor.
			if (keyboardHelper.figureMode) {
				keyboardHelper.figureMode = false;
				keyboardHelper.keyboardView.setKeyboard(keyboardHelper.englishKeyboard);
			} else {
				keyboardHelper.figureMode = true;
				keyboardHelper.keyboardView.setKeyboard(keyboardHelper.figureKeyboard);
			}
		} else if (primaryCode == 57419) {
			// cursor left
			if (start > 0) {
				keyboardHelper.editText.setSelection(start - 1);
			}
		} else if (primaryCode == 57421) {
			// cursor right
			if (start < keyboardHelper.editText.length()) {
				keyboardHelper.editText.setSelection(start + 1);
			}
		} else if (primaryCode == 1) {
			// Example: with "12" and the cursor at 1, code 1 gives "16002".
			editable.insert(start, "600");
		} else if (primaryCode == 2) {
			editable.insert(start, "601");
		} else if (primaryCode == 3) {
			editable.insert(start, "000");
		} else if (primaryCode == 4) {
			editable.insert(start, "002");
		} else if (primaryCode == 5) {
			editable.insert(start, "300");
		} else if (primaryCode == 6) {
			// Clears the whole field, wherever the cursor is.
			editable.clear();
		} else if (primaryCode == 7) {
			// Null-checked because setConfirmListener may replace the listener with null.
			if (keyboardHelper.confirmListener != null) {
				keyboardHelper.confirmListener.onConfirm();
			}
		} else {
			// The code is used as a character: 97 inserts "a", and after a shift toggleCase has
			// lowered it to 65, which inserts "A".
			editable.insert(start, Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
		
	}

	@Override
	public void onRelease(int primaryCode) {
		
	}

	@Override
	public void onText(CharSequence text) {
		
	}

	@Override
	public void swipeDown() {
		
	}

	@Override
	public void swipeLeft() {
		
	}

	@Override
	public void swipeRight() {
		
	}

	@Override
	public void swipeUp() {
		
	}
}
