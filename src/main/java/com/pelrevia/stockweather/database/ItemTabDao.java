/*
 * Writes tab item rows to the ItemTab table through the shared DatabaseHelper. Bulk loads go in
 * batched transactions, and updates go one row at a time, matched by name.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.ItemTab;

import java.util.List;

public class ItemTabDao {
	private DatabaseHelper databaseHelper;

	public ItemTabDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Returns true on every path that does not throw. A null or empty list commits an empty
	 * transaction.
	 */
	public boolean insertAll(List<ItemTab> itemTabs) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			db.beginTransaction(); // 手动设置开始事务
			if (db.isOpen() && itemTabs != null && itemTabs.size() > 0) {
				for (int i = 0; i < itemTabs.size(); i++) {
					ItemTab itemTab = itemTabs.get(i);
					ContentValues values = new ContentValues();
					values.put("_id", itemTab.get_id());
					values.put("message", itemTab.getMessage());
					values.put("weight", itemTab.getWeight());
					values.put("dbfield", itemTab.getDbfield());
					values.put("_select", itemTab.getSelect());
					values.put("name", itemTab.getName());
					values.put("pid", itemTab.getPid());
					values.put("rootItem_id", itemTab.getRootItemId());
					db.insert("ItemTab", null, values);

					// 批量提交
					if (i > 0 && i % 100 == 0) {
						// A batch is committed after index 100, 200 and so on, so the first holds
						// 101 rows and later ones 100. With 250 items, rows 0-100 and 101-200 are
						// committed here and rows 201-249 at the final commit. Rows from earlier
						// batches stay even if a later step throws.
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

	public void update(ItemTab itemTab) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				db.beginTransaction(); // 手动设置开始事务

				ContentValues values = new ContentValues();
				values.put("_id", itemTab.get_id());
				values.put("message", itemTab.getMessage());
				values.put("weight", itemTab.getWeight());
				values.put("dbfield", itemTab.getDbfield());
				values.put("_select", itemTab.getSelect());
				values.put("name", itemTab.getName());
				values.put("pid", itemTab.getPid());
				values.put("rootItem_id", itemTab.getRootItemId());
				// Matches on name, so every row sharing that name receives these same values.
				db.update("ItemTab", values, "name=? ", new String[] { itemTab.getName() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
