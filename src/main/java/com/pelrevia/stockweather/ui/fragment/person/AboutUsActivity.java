/*
 * Shows a web page chosen by the "type" extra, in a WebView with JavaScript on and an
 * AboutUsHolder exposed to page scripts as "demo". All setup happens in initData, including
 * setContentView, since initView is empty.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

public class AboutUsActivity extends BaseActivity{
	private WebView webView;
	private Intent intent;
	private String pageType;
	private Handler handler20 =new Handler();
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void initView(){

	}
	@Override
	public void initData(){
		setContentView(R.layout.person_about_us);
		webView=(WebView)findViewById(R.id.about_webview);
		intent=getIntent();
		pageType=intent.getStringExtra("type");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AboutUsHolder(this),"demo");
		// "about" and "about_agreement", both sent by AboutActivity, load host_port plus the
		// matching property. "buytrend" loads a fixed external address, and any other value loads
		// nothing.
		if(pageType.equals("about")){
		webView.loadUrl(properties.getProperty("host_port")+properties.getProperty("about_us"));
		}else if(pageType.equals("about_agreement")){
		webView.loadUrl(properties.getProperty("host_port")+properties.getProperty("about_agreement"));
		}else if(pageType.equals("buytrend")){
		webView.loadUrl("http://www.shop.example/buy.html");
		}

	}

	@Override
	public void initEvent(){

	}
	public void onClick(View v){
		switch(v.getId()){
		}

	}

}
