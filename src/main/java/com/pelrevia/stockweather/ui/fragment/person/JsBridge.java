/*
 * Keeps the RegisterAgreementActivity it was built for and declares no methods.
 */
package com.pelrevia.stockweather.ui.fragment.person;

class JsBridge {
	final RegisterAgreementActivity activity;

	JsBridge(RegisterAgreementActivity activity) {
		this.activity = activity;
	}
}
