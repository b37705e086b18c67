/*
 * Stores and reads search history strings in the FoundSearchHistory table through the shared
 * DatabaseHelper. Each method asks the helper for a database itself, so callers need no setup
 * beyond the constructor.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.FoundSearchHistory;

import java.util.ArrayList;

public class FoundSearchHistoryDao {
	private DatabaseHelper databaseHelper;

	public FoundSearchHistoryDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Builds one model per row. Ids come back as text through getString, and a null column leaves
	 * that model field unset. An unopened database or an empty table gives an empty list.
	 */
	public ArrayList<FoundSearchHistory> getFoundSearchHistoryList(){
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<FoundSearchHistory> FoundSearchHistoryList = new ArrayList<FoundSearchHistory>();
		if(db.isOpen()){
			Cursor c = db.rawQuery("select * from FoundSearchHistory", null);
			while(c.moveToNext()){
				String FoundSearchHistoryId = c.getString(c.getColumnIndex("FoundSearchHistoryId"));
				String FoundSearchHistoryInfo = c.getString(c.getColumnIndex("FoundSearchHistoryInfo"));
				
				FoundSearchHistory foundSearchHistory = new FoundSearchHistory();
				
				if (FoundSearchHistoryId != null) {
					foundSearchHistory.setFoundSearchHistoryId(FoundSearchHistoryId);
                }
				if(FoundSearchHistoryInfo != null){
					foundSearchHistory.setFoundSearchHistoryInfo(FoundSearchHistoryInfo);
				}
				FoundSearchHistoryList.add(foundSearchHistory);
			}
			c.close();
		}
		return FoundSearchHistoryList;
	}
	
	/**
	 * Only the info is written, so SQLite assigns the id. With a null info the values are empty
	 * and nullColumnHack is null, so SQLite rejects the row and nothing is added.
	 */
	public void insert(FoundSearchHistory foundSearchHistory){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (foundSearchHistory.getFoundSearchHistoryInfo() != null) {
			values.put("FoundSearchHistoryInfo", foundSearchHistory.getFoundSearchHistoryInfo());
        }
		if(db.isOpen()){
			db.insert("FoundSearchHistory", null, values);
		}
	}

	/**
	 * Each string in infos removes every row whose info equals it exactly, so duplicate history
	 * entries all go in one call. An empty array deletes nothing.
	 */
	public void deleteByInfos(FoundSearchHistory foundSearchHistory,
			String[] infos) {
		for(int i=0;i<infos.length;i++){
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			if(db.isOpen()){
				db.delete("FoundSearchHistory","FoundSearchHistoryInfo = ? ", new String[]{infos[i]});
			}
		}
		
	}
}
