/*
 * Holds a single String title, given directly or loaded from a string resource; the
 * Context-and-String constructor does not use its context.
 */
package com.pelrevia.stockweather.model;

import android.content.Context;

public class ActionItemV{
	public String mTitle;

	public ActionItemV(String title) {
		this.mTitle = title;
	}


	public ActionItemV(Context context, int titleId) {
		this.mTitle = (String) context.getResources().getText(titleId);
	}

	public ActionItemV(Context context, String title) {
		this.mTitle = title;
	}
}
