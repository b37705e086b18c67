/*
 * Splash screen. initView inflates the layout, opens the stock DAO, and reads isfrist from the
 * "first" preferences and DOWNSTOCKDATA from the inherited prefs. initData starts a fade whose
 * WelcomeAnimationListener drives the rest: on start it may create a shortcut, download all stocks
 * and load saved user info for auto-login, and on end it calls openNextScreen. Package-private
 * fields such as allStocksJson, stockList, prefs3 and hasStockData are read and written directly
 * by those helper classes.
 */
package com.pelrevia.stockweather.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.RequestResultMyInfo;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.AppInfoUtil;

import java.util.ArrayList;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseActivity {
	RequestResultMyInfo myInfoResult;
	private AlphaAnimation fadeAnimation;
	private View rootView;
	StockSelfDao stockDao;
	String allStocksJson = "";
	ArrayList<StockSelf> stockList = new ArrayList<StockSelf>();
	String json = "";
	RequestResultVo loginResult;
	PersonalInformationDao personalInfoDao;
	boolean isFirstRun = true;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs3;
	boolean hasStockData = false;

	private PersonalInformation personalInfo;
	private int loginFlag;
	String phone;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		context = this;
		rootView = View.inflate(context, R.layout.activity_welcome, null);
		this.setContentView(rootView);

		stockDao = new StockSelfDao(context);
		prefs3 = getSharedPreferences("first", Context.MODE_PRIVATE);
		// isfrist defaults to true, so a fresh install is routed to the guide screen.
		isFirstRun = prefs3.getBoolean("isfrist", true);
		hasStockData = prefs.getBoolean("DOWNSTOCKDATA", false);

		// 使用 api_key 初始化百度服务
		com.baidu.a.a.c.a(getApplicationContext(), 0, AppInfoUtil.getMetaData(this, "api_key"));
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void initData() {
		startFadeAnimation();
	}

	/**
	 * 渐显动画
	 */
	private void startFadeAnimation() {
		// Alpha rises from 0.3 to 1.0 over 1000 ms, which is how long the splash stays before the
		// listener moves on.
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(1000);
		rootView.startAnimation(fadeAnimation);

		fadeAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}

	/**
	 * 加载全部股票
	 */
	final void loadStockDataIfNeeded() {
		// hasStockData is read once in initView and not updated when the download succeeds.
		if (!hasStockData) {
			new LoadAllStocksTask(this).execute();
		}
	}

	/**
	 * 在桌面创建快捷方式
	 */
	public void createShortcut() {
		// The INSTALL_SHORTCUT broadcast asks the launcher for an icon that starts this activity
		// as a MAIN/LAUNCHER entry.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否可以有多个快捷方式的副本，参数如果是true就可以生成多个快捷方式，否则就不会重复添加
		intent.putExtra("duplicate", false);
		// 名字
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 设置关联程序
		Intent launcherIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		// 发送广播
		sendBroadcast(intent);
	}

	/**
	 * 读取本地保存的用户信息，thislogin 为 0 时自动登录
	 */
	final void loadPersonalInfo() {
		personalInfoDao = new PersonalInformationDao(context);
		ArrayList<PersonalInformation> piList = new ArrayList<PersonalInformation>();
		piList = personalInfoDao.getPersonalInformationList();

		prefs3 = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		loginFlag = prefs3.getInt("thislogin", 1);

		// Only the first saved record is used. With no records, phone and password stay null and
		// auto-login is skipped.
		if (piList != null && piList.size() > 0) {
			personalInfo = piList.get(0);
			phone = personalInfo.getPersonalPhone();
			password = personalInfo.getPersonalPassword();
			// An unset thislogin reads as 1, so auto-login needs an explicit 0 stored earlier.
			if (loginFlag == 0) {
				autoLogin();
			}
		}
	}

	protected void autoLogin() {
		try {
			// If execute throws, thislogin is reset to 1 so later launches stop attempting
			// auto-login.
			new WelcomeLoginTask(this).execute();
		} catch (Exception e1) {
			prefs3 = getSharedPreferences("first", Context.MODE_PRIVATE);
			prefsEditor = prefs3.edit();
			prefsEditor.putInt("thislogin", 1);
			prefsEditor.commit();
		}
	}

	/**
	 * 界面跳转
	 */
	void openNextScreen(int flag) {
		Intent intent;
		// flag 0 opens GuideActivity with TYPE 0; any other value opens MainActivity2 with FLAG 0.
		// finish removes the splash so Back cannot return to it.
		if (flag == 0) {
			intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			intent.putExtra("TYPE", 0);
		} else {
			intent = new Intent(WelcomeActivity.this, MainActivity2.class);
			intent.putExtra("FLAG", 0);
		}
		startActivity(intent);
		WelcomeActivity.this.finish();
	}
}
