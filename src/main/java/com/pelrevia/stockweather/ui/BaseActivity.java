/*
 * Supplies a common base for the app's plain activities. onCreate fetches the shared application
 * object with its properties and preferences, records the screen size once into shared counters,
 * and adds the instance to a static activity list. It then calls the subclass hooks initView,
 * initData and initEvent in that order, so subclasses set their layout in initView and can use
 * their views in the two later hooks. It also offers toast and progress-dialog helpers, with plain
 * toasts posted through the instance handler, and it finishes the activity on the back key.
 */
package com.pelrevia.stockweather.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.utils.counter.Counters;
import com.pelrevia.stockweather.utils.net.AppToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	
	public Context context = this;
	/**
	 * Handler bound to this activity; showToast posts its delayed toast work through it.
	 */
	public Handler handler = new BaseActivityHandler(this);
	/**
	 * Static, so a single custom toast is reused by every activity that calls showCustomToast.
	 */
	public static AppToast customToast;
	protected Toast toast;
	public MyApp app;
	public ProgressDialog progressDialog;
	/**
	 * activity的公共标签
	 */
	public String tag = getClass().getSimpleName();
	
	public static Map<String,Integer> resourceIds = new HashMap<String,Integer>();
	/**Activity对象的集合，在activity创建时放入集合*/	
	public static List<Activity> activityStack = new ArrayList<Activity>();
	
	public int flag;
	
	public SharedPreferences prefs;
	public SharedPreferences settingsPrefs;
	public Properties properties;
	public int mode = 2;
	public static boolean active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = MyApp.getInstance();
		properties = app.getProperties();
		prefs = app.getPrefs();
		settingsPrefs = app.getPrefs();
		
		// 首次创建时记录屏幕宽高
		if(Counters.Counts.countOne<=0 || Counters.Counts.countTwo<=0){
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			Counters.Counts.countOne = metric.widthPixels;
			Counters.Counts.countTwo = metric.heightPixels;
		}
		if(activityStack == null){
			activityStack = new ArrayList<Activity>();
		}
		activityStack.add(this);
		
		// Order matters: subclasses use the views found in initView from within initData and
		// initEvent.
		initView();
		initData();
		initEvent();
	}
	
	protected boolean handleMessage(Message msg){
		return false;
	}

	/**
	 * 初始化视图
	 */
	public abstract void initView();
	
	/**
	 * 初始化数据
	 */
	public abstract void initData();
	
	/**
	 * 初始化事件
	 */
	public abstract void initEvent();
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Toast信息提示
	 * 
	 * @param text
	 */
	public void showToast(final String text) {
		// Cancels any plain toast still showing, then hands the text to ToastRunnable after a 100
		// ms delay on the handler.
		if (toast != null) {
			toast.cancel();
		}
		handler.postDelayed(new ToastRunnable(this, text), 100);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void showProgressDialog(Context context1){
		// The dialog is created only once, and only while the activity is not finishing. Later
		// calls reuse it and set the title and message again.
		if(!this.isFinishing() && progressDialog == null){
			 progressDialog = new ProgressDialog(context1);
		}
		if(progressDialog == null){
			return;
		}
		progressDialog.setTitle(getString(R.string.loadTitle));
		progressDialog.setMessage(getString(R.string.LoadContent));		
		progressDialog.show();	  
	}
	public void dismissProgressDialog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}	

	}
	/**
	 * 显示自定义Toast
	 */
	public void showCustomToast(Context context, int layoutId, String text) {
		if (customToast != null) {
			// An existing custom toast is cancelled before it is shown again only below Ice Cream
			// Sandwich. The icon and text are set after show, so every call updates the toast that
			// is displayed.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				customToast.cancel();
			}
		} else {
			customToast = AppToast.create(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		customToast.show();
		customToast.setIcon(layoutId);
		customToast.setText(text);
	}

	public void cancelToast() {
		if (toast != null)	{
			toast.cancel();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the framework's default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
