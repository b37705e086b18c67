/*
 * Sets up and controls a custom on-screen keyboard. The constructor builds English and figure
 * layouts, finds the activity's KeyboardView with id keyboard_view, shows the figure layout first,
 * and attaches a KeyboardActionListener. That listener reads and changes the package-private
 * fields and calls toggleCase and hide. show and hide switch the view's visibility, and hide also
 * notifies the HideListener. The activity's layout must already contain that view when the helper
 * is constructed.
 */
package com.pelrevia.stockweather.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.pelrevia.stockweather.R;

import java.util.List;

public class KeyboardHelper {

	/**
	 * Package-private so KeyboardActionListener can read and swap the view, field and layouts
	 * directly.
	 */
	KeyboardView keyboardView;
	EditText editText;
	ConfirmListener confirmListener;
	Keyboard englishKeyboard;
	Keyboard figureKeyboard;
	private Context context;
	private Activity activity;
	private HideListener hideListener;
	/**
	 * Initialised before the constructor body runs; the listener only keeps the reference and
	 * reads the fields when a key arrives.
	 */
	private KeyboardView.OnKeyboardActionListener keyListener =
			new KeyboardActionListener(this);
	/**
	 * True while the English letter keys hold uppercase labels and codes.
	 */
	public boolean shifted = false;
	public boolean figureMode = true;

	public KeyboardHelper(Activity activity, Context context, EditText editText,
			ConfirmListener confirmListener, HideListener hideListener) {
		this.activity = activity;
		this.context = context;
		this.editText = editText;
		this.confirmListener = confirmListener;
		this.hideListener = hideListener;
		englishKeyboard = new Keyboard(this.context, R.xml.english);
		figureKeyboard = new Keyboard(this.context, R.xml.figure);
		keyboardView = (KeyboardView) this.activity
				.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(figureKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(keyListener);
	}

	/**
	 * Flips shifted and rewrites each letter key of the English layout, changing its label case
	 * and shifting its primary code by 32. For example 'a' (97) becomes 'A' (65) and back. The
	 * figure layout is untouched.
	 */
	final void toggleCase() {
		List<Keyboard.Key> keys = englishKeyboard.getKeys();
		Keyboard.Key key;
		if (shifted) {
			shifted = false;
			for (int i = 0, size = keys.size(); i < size; i++) {
				key = keys.get(i);
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {
			shifted = true;
			for (int i = 0, size = keys.size(); i < size; i++) {
				key = keys.get(i);
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	public void show() {
		int visibility = keyboardView.getVisibility();
		// Only GONE or INVISIBLE are changed; an already visible view is left alone.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		// Acts only when visible, so onHide fires once per hide. INVISIBLE keeps the view's layout
		// space.
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.INVISIBLE);
			hideListener.onHide();
		}
	}

	/**
	 * Tests by substring search: the lowercased label must occur in order within the alphabet
	 * string, so "q" and also "de" pass, while "Shift" does not.
	 */
	private boolean isLetter(String str) {
		String wordStr = "abcdefghijklmnopqrstuvwxyz";
		if (wordStr.indexOf(str.toLowerCase()) > -1) {
			return true;
		} else {
			return false;
		}
	}

	public interface ConfirmListener {
		void onConfirm();
	}

	public interface HideListener {

		void onHide();
		
	}

	/**
	 * Replaces the listener used by the confirm key; null is accepted because the key handler
	 * checks for it.
	 */
	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
