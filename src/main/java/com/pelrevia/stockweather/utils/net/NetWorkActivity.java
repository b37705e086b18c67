/*
 * A screen with two custom switches, for WiFi and mobile data, and a close button; onCreate binds
 * the views and attaches listener objects that call back into this activity. WiFi goes through
 * WifiManager. Mobile data is read and set by reflection on ConnectivityManager methods looked up
 * by name, and exceptions in the enable and disable paths are printed and ignored. One static
 * toast is reused for all messages.
 */
package com.pelrevia.stockweather.utils.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrevia.stockweather.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetWorkActivity extends Activity {
	private UISwitchButton mobileDataSwitch;
	private UISwitchButton wifiSwitch;
	ImageView gprsIcon;
	ImageView wifiIcon;
	Button closeButton;
	Intent intent;
	ConnectivityManager connectivityManager;
	/**
	 * Static, so it is shared across activity instances; it is created with the application's base
	 * context.
	 */
	private static AppToast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_network);
		wifiSwitch = (UISwitchButton) findViewById(R.id.switch_wifi);
		mobileDataSwitch = (UISwitchButton) findViewById(R.id.switch_liuliang);
		gprsIcon = (ImageView) findViewById(R.id.img_gprs);
		wifiIcon = (ImageView) findViewById(R.id.img_wifi);
		closeButton = (Button) findViewById(R.id.but_close);

		wifiSwitch
				.setOnCheckedChangeListener(new WifiCheckListener(NetWorkActivity.this));
		mobileDataSwitch
				.setOnCheckedChangeListener(new MobileDataCheckListener(this));
		closeButton.setOnClickListener(new CloseClickListener(NetWorkActivity.this));
	}

	// 打开或关闭WiFi
	public void setWifiEnabled(boolean boo) {
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// Calls setWifiEnabled only when the current state differs from the one requested.
		if (boo) {
			if (!mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(true);
			}
		} else {
			if (mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(false);
			}
		}
	}

	// 打开数据流量
	public final void enableMobileData() {
		connectivityManager = (ConnectivityManager) NetWorkActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Sets the flag only when mobile data is currently off; null args look up the
			// no-argument getter.
			if (!invokeConnectivityMethod("getMobileDataEnabled", null)) {
				setConnectivityFlag("setMobileDataEnabled", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭数据流量
	public final void disableMobileData() {
		connectivityManager = (ConnectivityManager) NetWorkActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Clears the flag only when mobile data is currently on.
			if (invokeConnectivityMethod("getMobileDataEnabled", null)) {
				setConnectivityFlag("setMobileDataEnabled", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With null args the no-argument method is found; otherwise it looks up a method taking one
	 * parameter of args' own array class. The result is cast to Boolean, so the method must return
	 * boolean.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean invokeConnectivityMethod(String methodName, Object[] args)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		ConnectivityManager cm = (ConnectivityManager) NetWorkActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class c = cm.getClass();
		Method method = c.getMethod(methodName, args != null ? new Class[] { args
				.getClass() } : (Class[]) null);
		return (Boolean) method.invoke(cm, args);
	}

	public Object setConnectivityFlag(String methodName, boolean flag)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		ConnectivityManager cm = (ConnectivityManager) NetWorkActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class c = cm.getClass();
		// Looks up an overload that takes one primitive boolean.
		Method method = c.getMethod(methodName, boolean.class);
		return method.invoke(cm, flag);
	}

	/**
	 * The first call creates the toast; later calls reuse it and cancel the old one first only
	 * below API 14. The icon and text are set after show on every call, so each call updates the
	 * shared toast.
	 */
	void showToast(int icon, String text) {
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}

		} else {
			toast = AppToast.create(getApplication().getBaseContext(), text,
					Toast.LENGTH_LONG);
		}

		toast.show();
		toast.setIcon(icon);
		toast.setText(text);
	}
}
