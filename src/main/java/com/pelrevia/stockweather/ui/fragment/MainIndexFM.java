/*
 * Abstract base fragment for screens beside a sliding left menu. On attach the host activity must
 * implement OnMenuOpenListener; onActivityCreated then fills shared fields from MyApp, wires the
 * title and menu button found in the activity layout, registers the back-key exit receiver, and
 * calls initViews, initData, initListeners and initContent in that order for subclasses. Messages
 * sent to handler reach interceptMessage, the exit broadcast reaches ExitReceiver, which reads
 * exitAction and lastBackTime, and showToast hands display to ToastRunnable. The receiver
 * registered in onActivityCreated is unregistered in onDestroy on the same context.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.utils.image.ImageLoaderConfig;
import com.pelrevia.stockweather.utils.net.AppToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * FRAGMENT基类
 */
public abstract class MainIndexFM extends Fragment implements OnClickListener,
		OnItemClickListener {

	public Context context; 
	public int statusFlag;
	public LinearLayout menuLayout;
	/**
	 * Created with the fragment, so subclasses can post to it before onActivityCreated; it routes
	 * to interceptMessage.
	 */
	public Handler handler = new MainHandler(this);
	public TextView titleView;
	public static Map<String, Integer> resourceIcons = new HashMap<String, Integer>();
	public MyApp app;
	public Properties properties;
	public SharedPreferences appPrefs;
	public SharedPreferences userPrefs;
	public ProgressDialog progressDialog;
	protected Toast toast;
	/**
	 * Static, so every fragment instance shares one loading toast, built once with the application
	 * context.
	 */
	public static AppToast loadingToast;
	/**
	 * Broadcast action ExitReceiver compares against; package-private so that class can read it.
	 */
	String exitAction = "com.jdy.key.back";
	public OnMenuOpenListener menuListener;
	/**
	 * Computed once at class load; the image cache path is the external storage root followed by
	 * "/xsb/cache/images/".
	 */
	public static final String externalRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String appRoot = externalRoot + "/xsb/";
	public static final String imageCacheDir = appRoot + "cache/images/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The image loader is process-wide, so only the first fragment to be created sets it up
		// with the disk cache under imageCacheDir.
		if (!ImageLoader.getInstance()
				.isInited()) {
			ImageLoaderConfig.initImageLoader(getActivity(), imageCacheDir);
		}
		return inflater.inflate(R.layout.fm_index, container, false);
	}

	/**
	 * 设置修改左侧导航
	 */
	public interface OnMenuOpenListener {
		public void toggleMenu();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with its own name
			// in the message, not later at the first menu tap.
			menuListener = (OnMenuOpenListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnOpenSMLinstener");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = MyApp.getInstance();
		properties = app.getProperties();
		appPrefs = app.getPrefs();
		userPrefs = app.getPrefs();
		// context must be set here before registerExitReceiver, which registers on it, and before
		// onDestroy unregisters with it.
		context = getActivity();
		
		// Both views are looked up in the activity's layout, so every host must contain tv_title
		// and ll_menu_left; a tap on the latter comes back to onClick below.
		titleView = (TextView) getActivity().findViewById(R.id.tv_title);
		getActivity().findViewById(R.id.ll_menu_left)
				.setOnClickListener(this);
		registerExitReceiver();
		initViews();
		initData();
		initListeners();
		// Subclasses can rely on views being bound before data loads, and on listeners being set
		// before content is filled.
		initContent();
	}

	/**
	 * UI上的应用处理这里写
	 */
	public abstract void initViews();

	/**
	 * 数据处理这里写
	 */
	public abstract void initData();

	/**
	 * 事件监听这里写
	 */
	public abstract void initListeners();

	/**
	 * 初始化内容
	 */
	public abstract void initContent();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_menu_left:
			menuListener.toggleMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty by default; subclasses that attach this fragment as an item listener override it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 处理消息机制 直接在handler里执行 处理完成则返回true
	 * 
	 * @param msg
	 * @return
	 */
	protected boolean interceptMessage(Message msg) {
		// Returning false sends every message to the default Handler handling; subclasses return
		// true for messages they consume.
		return false;
	}

	/**
	 * 关闭progress
	 */
	public void dismissProgress() {
		// The dialog is only created by subclasses, so it may still be null here.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * 到backkey 只响应一次
	 */
	long lastBackTime = 0;
	/**
	 * One receiver per fragment instance, paired with the register and unregister calls below.
	 */
	private BroadcastReceiver exitReceiver = new ExitReceiver(this);

	/**
	 * 注册一下exitAction receiver
	 */
	public void registerExitReceiver() {
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction(exitAction);
		context.registerReceiver(exitReceiver, itFilter);
	}

	/**
	 * 加载框
	 * 
	 * @param context
	 * @param imgResourceId
	 * @param msg
	 */
	public void showLoading(Context context, int imgResourceId, String msg) {
		// Below API 14 the shared toast is cancelled before being shown again; icon and text are
		// set after show, on the same toast object.
		if (loadingToast == null) {
			loadingToast = AppToast.create(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else if (Build.VERSION.SDK_INT < 14) {
			loadingToast.cancel();
		}

		loadingToast.show();
		loadingToast.setIcon(imgResourceId);
		loadingToast.setText(msg);
	}

	/**
	 * 保证toast不连续弹出
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// Cancels the toast made by the last ToastRunnable, then builds the new one on the handler
		// 100 ms later.
		if (toast != null) {
			toast.cancel();
		}

		handler.postDelayed(new ToastRunnable(this, msg), 100);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration done in onActivityCreated; context is the activity set there.
		context.unregisterReceiver(exitReceiver);
	}

}
