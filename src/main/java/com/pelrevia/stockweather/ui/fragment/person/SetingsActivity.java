/*
 * Loads the refresh interval and the on/off switches from the "first" preferences, lets the user
 * change them, and writes them all back when the back arrow or back key is used. The interval is
 * picked from a popup whose per-option listeners change refreshIndex and refreshText directly. The
 * cache size comes from a reflective package-size query whose callback posts to SettingsHandler,
 * which fills cacheSize and cacheText. Clearing the cache deletes databases and files, then posts
 * an empty message that resets both.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.DatabaseHelper;
import com.pelrevia.stockweather.ui.BaseActivity;

import java.io.File;
import java.lang.reflect.Method;

public class SetingsActivity extends BaseActivity {

	/**
	 * Labels indexed by refreshIndex; the popup listeners use indexes 0 to 4, so the array must
	 * keep five entries in this order.
	 */
	String[] refreshOptions = { "不刷新", "5s", "15s", "30s", "60s" };
	/**
	 * Any stored value outside 0 to 4 would make the label lookup in initData throw.
	 */
	int refreshIndex;// 刷新时间下标
	private int wifiSwitch;// 使用外网关闭，0表示开，1表示关。
	private int messageSwitch;// 接收通知
	private int bellSwitch;// 铃声
	private int vibrationSwitch;// 震动
	private SharedPreferences prefs6;
	private SharedPreferences.Editor prefsEditor;
	PopupWindow popupWindow;
	TextView refreshText;
	private TextView refreshNoneText, refresh5Text, refresh15Text,
			refresh30Text, refresh60Text;
	private ImageView wifiImage, messageImage;
	/**
	 * Stays empty until the size query reports back, and while it is empty, tapping the cache row
	 * does nothing.
	 */
	String cacheSize = "";
	TextView cacheText;

	private Handler settingsHandler = new SettingsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_setings);
		queryPackageSize(getPackageName());
	}

	@Override
	public void initData() {
		prefs6 = getSharedPreferences("first", Context.MODE_PRIVATE);
		prefsEditor = prefs6.edit();
		// Defaults when nothing is saved: refresh index 1 ("5s"), network switch 1 (off),
		// notifications 0 (on), bell 0, vibration 1.
		refreshIndex = prefs6.getInt("refresh", 1);
		wifiSwitch = prefs6.getInt("wifi", 1);
		messageSwitch = prefs6.getInt("message", 0);
		bellSwitch = prefs6.getInt("bell", 0);
		vibrationSwitch = prefs6.getInt("vibration", 1);
		refreshText = (TextView) findViewById(R.id.tv_refresh);
		wifiImage = (ImageView) findViewById(R.id.iv_wifi);
		messageImage = (ImageView) findViewById(R.id.iv_message);
		cacheText = (TextView) findViewById(R.id.cache);
		refreshText.setText(refreshOptions[refreshIndex]);

		if (wifiSwitch % 2 == 0)// 打开
			wifiImage.setImageResource(R.drawable.person_setting_open);
		else
			wifiImage.setImageResource(R.drawable.person_setting_close);
		if (messageSwitch % 2 == 0)// 打开
			messageImage.setImageResource(R.drawable.person_setting_open);
		else
			messageImage.setImageResource(R.drawable.person_setting_close);
	}

	@Override
	public void initEvent() {
		findViewById(R.id.rl_refresh).setOnClickListener(this);
		findViewById(R.id.ll_person_setting_left).setOnClickListener(this);
		findViewById(R.id.rl_wifi).setOnClickListener(this);
		findViewById(R.id.rl_message).setOnClickListener(this);
		findViewById(R.id.rl_cache).setOnClickListener(this);
		findViewById(R.id.rl_setting_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_refresh:
			showRefreshDialog();
			break;
		case R.id.ll_person_setting_left:
			saveSettings();
			break;
		case R.id.rl_setting_about:
			startActivity(new Intent(SetingsActivity.this, AboutActivity.class));
			break;
		case R.id.rl_wifi:
			// Example: wifiSwitch 1 shows the open image and becomes 2, and the % 2 below brings
			// it to 0, so the stored value stays 0 or 1.
			if (wifiSwitch % 2 == 0) {// 如果本来为开，就做关闭操作
				wifiImage.setImageResource(R.drawable.person_setting_close);
				wifiSwitch++;
			} else {
				wifiImage.setImageResource(R.drawable.person_setting_open);
				wifiSwitch++;
			}
			wifiSwitch = wifiSwitch % 2;
			break;
		case R.id.rl_message:
			if (messageSwitch % 2 == 0) {
				Time time = new Time();
				time.setToNow();
				com.baidu.a.a.c.a(this, 0, 0, 23, 59);

				messageImage.setImageResource(R.drawable.person_setting_close);
				messageSwitch++;
			} else {
				Time time = new Time();
				time.setToNow();
				com.baidu.a.a.c.a(this, 0, 0, 0, 0);
				messageImage.setImageResource(R.drawable.person_setting_open);
				messageSwitch++;
			}
			messageSwitch = messageSwitch % 2;
			break;

		case R.id.rl_cache:
			// 删除数据库文件
			if (!cacheSize.equals("")) {
				Message msg1 = new Message();
				DatabaseHelper h = DatabaseHelper.getInstance(context);
				SQLiteDatabase database = h.getReadableDatabase();
				// Lists the table names in the helper's database; each name other than
				// PersonalInformation is passed to deleteDatabase, which removes a database of
				// that name.
				Cursor c = database
						.rawQuery(
								"select name from sqlite_master "
										+ "where type='table' order by name",
								null);
				try {
					while (c.moveToNext()) {
						String name = c.getString(0);
						if (!name.equals("PersonalInformation"))
							context.deleteDatabase(name);
					}
				} finally {
					c.close();
				}

				// 删除配置文件
				deleteFiles(new File(
						"/data/data/" + context.getPackageName()
								+ "/shared_prefs"));
				// 删除分享图片文件夹
				deleteFiles(new File(getExternalStoragePath()
						+ "/aft/ShareImages"));
				// This message carries no data, so SettingsHandler finds no PackageStats and sets
				// cacheSize and cacheText to empty.
				msg1.what = 1;
				settingsHandler.sendMessage(msg1);
				h.onCreate(database);
				// sendMessage only queues the message, which runs after this click handler
				// returns, so the toast still shows the size from before the clear.
				showToast("共清除" + cacheSize + "缓存");
			}
			break;
		default:

			break;
		}
	}

	/**
	 * Builds a new popup each time it is called. The current choice is marked in black, and each
	 * entry gets a listener that stores its index.
	 */
	protected void showRefreshDialog() {
		View popupView = LayoutInflater.from(SetingsActivity.this).inflate(
				R.layout.setting_refresh_list, null);
		refreshNoneText = (TextView) popupView
				.findViewById(R.id.tv_refresh_none);
		refresh5Text = (TextView) popupView.findViewById(R.id.tv_refresh_5);
		refresh15Text = (TextView) popupView.findViewById(R.id.tv_refresh_15);
		refresh30Text = (TextView) popupView.findViewById(R.id.tv_refresh_30);
		refresh60Text = (TextView) popupView.findViewById(R.id.tv_refresh_60);

		popupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable with a background drawable, so the popup takes key input and can be dismissed
		// by back or an outside touch.
		popupWindow.setFocusable(true);
		PaintDrawable dw = new PaintDrawable();
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(refreshText);
		// The current choice is found by comparing the shown label, not refreshIndex; 0xff000000
		// is opaque black in ARGB.
		if (refreshOptions[0].equals(refreshText.getText())) {
			refreshNoneText.setTextColor(0xff000000);
		} else if (refreshOptions[1].equals(refreshText.getText())) {
			refresh5Text.setTextColor(0xff000000);
		} else if (refreshOptions[2].equals(refreshText.getText())) {
			refresh15Text.setTextColor(0xff000000);
		} else if (refreshOptions[3].equals(refreshText.getText())) {
			refresh30Text.setTextColor(0xff000000);
		} else if (refreshOptions[4].equals(refreshText.getText())) {
			refresh60Text.setTextColor(0xff000000);
		}
		refreshNoneText
				.setOnClickListener(new RefreshOption0Listener(this));
		refresh5Text
				.setOnClickListener(new RefreshOption1Listener(this));
		refresh15Text
				.setOnClickListener(new RefreshOption2Listener(this));
		refresh30Text
				.setOnClickListener(new RefreshOption3Listener(this));
		refresh60Text
				.setOnClickListener(new RefreshOption4Listener(this));
	}

	/**
	 * Writes all five values, including bell and vibration, which this screen never changes, with
	 * a synchronous commit, then closes the screen.
	 */
	public void saveSettings() {
		prefsEditor.putInt("refresh", refreshIndex);
		prefsEditor.putInt("wifi", wifiSwitch);
		prefsEditor.putInt("message", messageSwitch);
		prefsEditor.putInt("bell", bellSwitch);
		prefsEditor.putInt("vibration", vibrationSwitch);
		prefsEditor.commit();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			saveSettings();
		}
		return false;
	}

	/**
	 * Calls getPackageSizeInfo(String, IPackageStatsObserver) by reflection. Any exception is
	 * ignored, leaving cacheSize empty and the cache row inert.
	 */
	public void queryPackageSize(String pkgName) {
		PackageManager pm = getPackageManager();
		try {
			Method getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo",
					new Class[] { String.class, IPackageStatsObserver.class });
			getPackageSizeInfo.invoke(pm, new Object[] { pkgName,
					new PackageSizeObserver() });
		} catch (Exception e) {
		}
	}

	/**
	 * Forwards the stats to settingsHandler as a what 1 message with the stats under
	 * "PackageStats", so the views are updated only on the handler's thread.
	 */
	class PackageSizeObserver extends IPackageStatsObserver.Stub {
		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
			Message msg = settingsHandler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putParcelable("PackageStats", pStats);
			msg.setData(data);
			settingsHandler.sendMessage(msg);
		}
	}

	/* 按GB/MB/KB/B格式化大小，小数部分截取两位 */
	public static String formatSize(long size) {
		// Divides by the largest fitting 1024-based unit and keeps two decimals by padding the
		// float text with zeros and cutting, truncating rather than rounding. For example, 1536
		// gives 1.5, then "1.5000", then "1.50KB"; 500 gives "500B".
		String result = null;
		if (size >= 1073741824L) {
			int dotIndex = String.valueOf(size / 1073741824f).indexOf(".");
			result = (size / 1073741824f + "000").substring(0, dotIndex + 3)
					+ "GB";
		} else if (size >= 1048576L) {
			int dotIndex = String.valueOf(size / 1048576f).indexOf(".");
			result = (size / 1048576f + "000").substring(0, dotIndex + 3)
					+ "MB";
		} else if (size >= 1024L) {
			int dotIndex = String.valueOf(size / 1024f).indexOf(".");
			result = (size / 1024f + "000").substring(0, dotIndex + 3)
					+ "KB";
		} else if (size < 1024L) {
			result = Long.toString(size) + "B";
		}
		return result;
	}

	/* 遍历文件夹和删除文件 */
	private static void deleteFiles(File root) {
		// Removes only entries directly inside root, and does nothing for a missing root or a
		// plain file; File.delete leaves a non-empty subfolder in place.
		if (root == null || !root.exists()) {
			return;
		}
		if (!root.isDirectory()) {
			return;
		}

		File files[] = root.listFiles();
		for (File f : files) {
			f.delete();

		}
	}

	/* 获取外部存储的路径 */
	private String getExternalStoragePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? null : sdDir.toString();
	}

}
