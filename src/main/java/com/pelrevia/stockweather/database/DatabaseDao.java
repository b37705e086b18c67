/*
 * Keeps the shared DatabaseHelper instance for the given context in a private field.
 */
package com.pelrevia.stockweather.database;

import android.content.Context;

public class DatabaseDao {
	private DatabaseHelper dbHelper;
	public DatabaseDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

}
