/*
 * Holds the AboutUsActivity passed in at construction.
 */
package com.pelrevia.stockweather.ui.fragment.person;

class AboutUsHolder {
	final AboutUsActivity activity;
	AboutUsHolder(AboutUsActivity aboutUsActivity) {
		this.activity = aboutUsActivity;
	}
}
