/*
 * Reads, inserts and updates directory records (id, version and info text) in the
 * FoundWinnerDirectory table through the shared DatabaseHelper. insert and update build their
 * values the same way, skipping null fields, and update finds its row by DirectoryId.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.FoundWinnerDirectory;

import java.util.ArrayList;

public class FoundWinnerDirectoryDao {
	private DatabaseHelper databaseHelper;

	public FoundWinnerDirectoryDao(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Reads every row into a model, taking DirectoryId as text and copying only non-null columns.
	 * An unopened database or an empty table gives an empty list.
	 */
	public ArrayList<FoundWinnerDirectory> getFoundWinnerDirectoryList(){
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<FoundWinnerDirectory> foundWinnerDirectoryList = new ArrayList<FoundWinnerDirectory>();
		if(db.isOpen()){
			Cursor c = db.rawQuery("select * from FoundWinnerDirectory", null);
			while(c.moveToNext()){
				String DirectoryId = c.getString(c.getColumnIndex("DirectoryId"));
				String Version = c.getString(c.getColumnIndex("Version"));
				String DirectoryInfor = c.getString(c.getColumnIndex("DirectoryInfor"));
				
				FoundWinnerDirectory foundWinnerDirectory = new FoundWinnerDirectory();
				
				if (DirectoryId != null) {
					foundWinnerDirectory.setDirectoryId(DirectoryId);
                }
				if(Version != null){
					foundWinnerDirectory.setDirectoryVersion(Version);
				}
				if(DirectoryInfor != null){
					foundWinnerDirectory.setDirectoryInfor(DirectoryInfor);
				}
				foundWinnerDirectoryList.add(foundWinnerDirectory);
			}
			c.close();
		}
		return foundWinnerDirectoryList;
	}

	/**
	 * Fields left null on the model keep their stored values because they are not put into values.
	 * The id is also the match key, so it is written back unchanged. For example, id 3 with only
	 * Version set rewrites just row 3's Version.
	 */
	public void update(FoundWinnerDirectory foundWinnerDirectory) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (foundWinnerDirectory.getDirectoryId() != null) {
        	values.put("DirectoryId", foundWinnerDirectory.getDirectoryId());
        }
		if(foundWinnerDirectory.getDirectoryVersion() != null){
			values.put("Version", foundWinnerDirectory.getDirectoryVersion());
		}
		if(foundWinnerDirectory.getDirectoryInfor() != null){
			values.put("DirectoryInfor", foundWinnerDirectory.getDirectoryInfor());
		}
		if (db.isOpen()) {
			db.update("FoundWinnerDirectory", values, "DirectoryId=? ",	new String[] { foundWinnerDirectory.getDirectoryId() });
        }
	}

	/**
	 * If a DirectoryId is given, it is stored as the row key instead of an assigned one. Inserting
	 * an id that already exists fails the primary key, so no row is added. With no id, SQLite
	 * assigns the next one.
	 */
	public void insert(FoundWinnerDirectory foundWinnerDirectory) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (foundWinnerDirectory.getDirectoryId() != null) {
        	values.put("DirectoryId", foundWinnerDirectory.getDirectoryId());
        }
		if (foundWinnerDirectory.getDirectoryVersion() != null) {
        	values.put("Version", foundWinnerDirectory.getDirectoryVersion());
        }
		if (foundWinnerDirectory.getDirectoryInfor() != null) {
			values.put("DirectoryInfor", foundWinnerDirectory.getDirectoryInfor());
		}
		if(db.isOpen()){
			db.insert("FoundWinnerDirectory", null, values);
		}
	}
}
