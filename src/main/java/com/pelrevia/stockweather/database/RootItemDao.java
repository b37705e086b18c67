/*
 * Stores root menu items in the RootItem table through the shared DatabaseHelper. insertAll loads
 * them in batches. update rewrites rows matched by display name and also sets the rootTop_id link.
 * getRootItemByDispName reads one item back.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.RootItem;

import java.util.List;

public class RootItemDao {
	private DatabaseHelper databaseHelper;

	public RootItemDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Only dispName and message are written, so rootTop_id stays null until update sets it.
	 * Batches commit as in ItemTabDao, after indices 100, 200 and so on and once more at the end.
	 * A null or empty list still returns true.
	 */
	public boolean insertAll(List<RootItem> rootItems) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			db.beginTransaction(); // 手动设置开始事务
			if (db.isOpen() && rootItems != null && rootItems.size() > 0) {
				for (int i = 0; i < rootItems.size(); i++) {
					RootItem rootItem = rootItems.get(i);
					ContentValues values = new ContentValues();
					values.put("dispName", rootItem.getDispName());
					values.put("message", rootItem.getMessage());
					db.insert("RootItem", null, values);

					// 批量提交
					if (i > 0 && i % 100 == 0) {
						db.setTransactionSuccessful();
						db.endTransaction();
						db.beginTransaction();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
	}

	public void update(RootItem rootItem) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				db.beginTransaction(); // 手动设置开始事务
				ContentValues values = new ContentValues();
				values.put("dispName", rootItem.getDispName());
				values.put("message", rootItem.getMessage());
				values.put("rootTop_id", rootItem.getRootTabTopId());
				db.update("RootItem", values, "dispName=? ", new String[] { rootItem.getDispName() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Always returns a RootItem, never null. With no matching row its fields stay at their
	 * defaults. When several rows share the name, each one overwrites the last, so the last row
	 * read wins.
	 */
	public RootItem getRootItemByDispName(String dispName) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		RootItem rootItem = new RootItem();
		if (db.isOpen()) {
			Cursor c = db.rawQuery("select * from RootItem where dispName=? ", new String[] { dispName });
			while (c.moveToNext()) {
				String dispNameStr = c.getString(c.getColumnIndex("dispName"));
				String message = c.getString(c.getColumnIndex("message"));
				int rootTabTop_id = c.getInt(c.getColumnIndex("rootTop_id"));
				int id = c.getInt(c.getColumnIndex("id"));

				if (dispNameStr != null) {
					rootItem.setDispName(dispNameStr);
				}
				if (message != null) {
					rootItem.setMessage(message);
				}
				rootItem.setRootTabTopId(rootTabTop_id);
				rootItem.setId(id);
			}
			c.close();
		}

		return rootItem;
	}
}
