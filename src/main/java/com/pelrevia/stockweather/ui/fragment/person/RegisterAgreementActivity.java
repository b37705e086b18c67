/*
 * Shows the registration agreement in a WebView loaded from the host_port and register_agreement
 * properties joined together. JavaScript is enabled, and a JsBridge is exposed to the page under
 * the name "demo".
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

public class RegisterAgreementActivity extends BaseActivity {
	private WebView webView;
	private Handler handler9 = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// The layout is set here, not in initView, and the findViewById call below depends on it
		// being set first.
		setContentView(R.layout.person_about_us);
		webView = (WebView) findViewById(R.id.about_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "demo");
		webView.loadUrl(properties.getProperty("host_port")
				+ properties.getProperty("register_agreement"));

	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

}
