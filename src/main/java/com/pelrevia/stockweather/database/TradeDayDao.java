/*
 * Stores and queries trade dates in the tradeDay table through the shared DatabaseHelper
 * singleton. saveTradeDays replaces the table in batched transactions, and getTradeDays,
 * hasTradeDays and getLatestDate read it back. hasTodayTradeDay combines hasTradeDays with a
 * lookup of the date from CommonUtils.getToday.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.TradeDay;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TradeDay表操作类
 */
public class TradeDayDao {
	private DatabaseHelper dbHelper;
	public TradeDayDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	/**
	 * Replaces the table with the list's dates in list order, committing in batches. With 250
	 * dates the commits come after index 100 (the delete plus 101 rows), after index 200 (100
	 * rows) and at the end (49 rows).
	 */
	public boolean saveTradeDays(List<TradeDay> list){
		TradeDay tradeDay = null;
		boolean result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			if(db.isOpen()&&list!=null&&list.size()>0){
				db.beginTransaction();
				// The delete commits with the first batch, so a failure in a later batch leaves
				// the table holding only the rows already committed.
				db.delete("tradeDay", null, null);
				for(int i=0;i<list.size();i++){
					tradeDay = list.get(i);
					ContentValues values = new ContentValues();
					values.put("dates", tradeDay.getDates());
					db.insert("tradeDay", null, values);
					if (i > 0 && i % 100 == 0) {
						db.setTransactionSuccessful(); 
						db.endTransaction();
						db.beginTransaction();
					}
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			result = false;
			e.printStackTrace();
		}finally{
			// An exception while ending the transaction is also caught, printed and reported as
			// false rather than thrown.
			try{
				db.endTransaction();
			}catch(Exception e){
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}
	public ArrayList<TradeDay> getTradeDays(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<TradeDay> list = new ArrayList<TradeDay>();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from tradeDay", null);
			while (cursor.moveToNext()) {
				int id=cursor.getInt(cursor.getColumnIndex("id"));
				String dates = cursor.getString(cursor.getColumnIndex("dates"));
				TradeDay strategyVO = new TradeDay();
				if (dates != null)
					strategyVO.setDates(dates);
				strategyVO.setId(id);
				list.add(strategyVO);
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * Returns true when the table is empty, so with no stored dates every day counts as a trade
	 * day. Otherwise it returns true only when a stored dates value equals CommonUtils.getToday()
	 * exactly, so both must use the same format.
	 */
	public boolean hasTodayTradeDay(){
		boolean result = false;
		if(hasTradeDays()){
			String todayDate = CommonUtils.getToday();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select * from tradeDay where dates = ?", new String[]{todayDate});
				while (cursor.moveToNext()) {
					result = true;
				}
				cursor.close();
			}
		}else{
			result = true;
		}
		return result;
	}
	public boolean hasTradeDays(){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from tradeDay", null);
			while (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Returns the dates value of the row with the highest id, or null when the table is empty.
	 */
	public String getLatestDate(){
		String result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<TradeDay> list = new ArrayList<TradeDay>();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from tradeDay order by id desc ", null);
			if (cursor.moveToNext()) {
				String dates = cursor.getString(cursor.getColumnIndex("dates"));
				result = dates;
			}
			cursor.close();
		}
		return result;
	}
}
