/*
 * Bundles an optional Drawable icon with a CharSequence title for one item. Constructors take both
 * directly or load them from resource ids through the Context, and the title-only form leaves the
 * icon null.
 */
package com.pelrevia.stockweather.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItemH {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItemH(Drawable icon, CharSequence title) {
		this.mDrawable = icon;
		this.mTitle = title;
	}

	public ActionItemH(CharSequence title) {
		this.mDrawable = null;
		this.mTitle = title;
	}

	public ActionItemH(Context context, int titleId, int drawableId) {
		this.mTitle = context.getResources().getText(titleId);
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public ActionItemH(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public void setItemTv(CharSequence mTitle) {
		this.mTitle = mTitle;
	}
}
