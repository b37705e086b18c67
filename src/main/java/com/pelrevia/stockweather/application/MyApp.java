/*
 * Holds process-wide state for the app. onCreate publishes the instance through a static field and
 * loads the configuration Properties. After that, any code can reach the config, the private
 * preferences and two in-memory lists through getInstance. The lists last only as long as the
 * process, and setters store the caller's list object itself rather than a copy.
 */
package com.pelrevia.stockweather.application;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Application单例：读取 appConfig.properties，提供配置与 SharedPreferences
 */
public class MyApp extends Application {

	/**
	 * Null until the framework calls onCreate, so getInstance returns null if it is called before
	 * the Application is created.
	 */
	private static MyApp instance;
	private Properties properties;
	private boolean loggedIn;
	private List<StockSelf> stockList = new ArrayList<StockSelf>();
	private List<ContentValues> stockHistory = new ArrayList<ContentValues>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		properties = AppConfig.loadConfig(this);
	}

	public static MyApp getInstance() {
		return instance;
	}

	public Properties getProperties() {
		return properties;
	}

	/** The login flag, the token and the settings all live in the one file "first". */
	public SharedPreferences getPrefs() {
		return getSharedPreferences("first", Context.MODE_PRIVATE);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setStockList(List<StockSelf> stockList) {
		this.stockList = stockList;
	}

	public List<StockSelf> getSelfStockList() {
		return stockList;
	}

	public List<ContentValues> getStockHistory() {
		return stockHistory;
	}

	public void saveStockHistory(List<ContentValues> values) {
		stockHistory = values;
	}
}
