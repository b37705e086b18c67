package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.RootTabTop;

import java.util.List;

/**
 * RootTabTopDao表操作类
 */
public class RootTabTopDao {
	private DatabaseHelper dbHelper;
	public RootTabTopDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	/**
	 * Replaces the whole rootTabTop table with the list, in list order; a null or empty list leaves
	 * the table as it is. The method returns true whenever it returns; any failure is thrown to the
	 * caller.
	 */
	public boolean saveRootTabTops(List<RootTabTop> list){
		RootTabTop rootTabTop = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			if(db.isOpen()&&list!=null&&list.size()>0){
				db.delete("rootTabTop", null, null);
				for(int i=0;i<list.size();i++){
					rootTabTop = list.get(i);
					ContentValues values = new ContentValues();
					if (rootTabTop.getRootTab() != null)
						values.put("name",rootTabTop.getRootTab());
					db.insert("rootTabTop", null, values);
					if (i > 0 && i % 1 == 0) {
						db.setTransactionSuccessful(); 
						db.endTransaction();
						db.beginTransaction();
					}
				}
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return true;
	}
	/**
	 * Always returns an object, even when no row matches. If several rows share the name, the last
	 * row read wins.
	 */
	public RootTabTop getRootTabTop(String tabName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		RootTabTop rootTabTop=  new RootTabTop();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from rootTabTop where name=? ", new String[]{tabName});
			while (cursor.moveToNext()) {
				String tabname = cursor.getString(cursor.getColumnIndex("name"));
				int id=cursor.getInt(cursor.getColumnIndex("id"));
				if (tabname != null)
					rootTabTop.setRootTab(tabname);
				rootTabTop.setId(id);
			}
			cursor.close();
		}
		return rootTabTop;
	}
}
