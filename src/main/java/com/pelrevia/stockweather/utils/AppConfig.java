/*
 * Loads the appConfig.properties asset into a Properties object and keeps it in a static field, so
 * the last loaded set stays reachable.
 */
package com.pelrevia.stockweather.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	
	private static Properties config;

	public static Properties loadConfig(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("appConfig.properties")) {
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		config = properties;
		return config;
	}
}
