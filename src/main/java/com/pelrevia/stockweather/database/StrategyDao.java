/*
 * Inserts one StrategyVO as a row of the StrategyVO table through the DatabaseHelper singleton
 * fetched in the constructor. insertStrategy copies each non-null getter value into a
 * ContentValues keyed by column name. It inserts only when the writable database is open, and
 * reports false only when something in its try block throws.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevia.stockweather.model.StrategyVO;

/**
 * StrategyDao表操作类
 */
public class StrategyDao {
	/**
	 * Obtained from DatabaseHelper.getInstance, so this DAO shares one helper, and its database,
	 * with the other DAOs built the same way.
	 */
	private DatabaseHelper dbHelper;
	public StrategyDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	/**
	 * A null getter value leaves its column out of the ContentValues, so SQLite fills that column
	 * with its default. For example, with only name and seccode set, the row gets name, seccode,
	 * risOs and pe, since seccode feeds those three columns.
	 */
	public boolean insertStrategy(StrategyVO strategyVO){
		boolean reulte = true;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			if(strategyVO.getName()!=null)
				values.put("name", strategyVO.getName());
			if(strategyVO.getBeginDate()!=null)
				values.put("beginDate", strategyVO.getBeginDate());
			if(strategyVO.getEndDate()!=null)
				values.put("endDate", strategyVO.getEndDate());
			if(strategyVO.getAlias()!=null)
				values.put("alias", strategyVO.getAlias());
			if(strategyVO.getTypes()!=null)
				values.put("types", strategyVO.getTypes());
			if(strategyVO.getOtherIndex()!=null)
				values.put("otherIndex", strategyVO.getOtherIndex());
			if(strategyVO.getEnergyIndex()!=null)
				values.put("energyIndex", strategyVO.getEnergyIndex());
			if(strategyVO.getAntiIndex()!=null)
				values.put("antiIndex", strategyVO.getAntiIndex());
			if(strategyVO.getStatus()!=null)
				values.put("status", strategyVO.getStatus());
			if(strategyVO.getIndexTrend()!=null)
				values.put("indexTrend", strategyVO.getIndexTrend());
			if(strategyVO.getFsId()!=null)
				values.put("fsId", strategyVO.getFsId());
			if(strategyVO.getObOsIndex()!=null)
				values.put("obOsIndex", strategyVO.getObOsIndex());
			if(strategyVO.getSeccode()!=null)
				values.put("seccode", strategyVO.getSeccode());
			if(strategyVO.getSwingIndex()!=null)
				values.put("swingIndex", strategyVO.getSwingIndex());
			
			// These columns reuse the getters above: getOtherIndex, for instance, fills
			// otherIndex, capRig and risOr, each only when it is non-null.
			if(strategyVO.getOtherIndex()!=null)
				values.put("capRig", strategyVO.getOtherIndex());
			if(strategyVO.getEnergyIndex()!=null)
				values.put("tier", strategyVO.getEnergyIndex());
			if(strategyVO.getAntiIndex()!=null)
				values.put("labSlo", strategyVO.getAntiIndex());
			if(strategyVO.getStatus()!=null)
				values.put("labFlo", strategyVO.getStatus());
			if(strategyVO.getIndexTrend()!=null)
				values.put("opeStci", strategyVO.getIndexTrend());
			if(strategyVO.getFsId()!=null)
				values.put("duRoe", strategyVO.getFsId());
			if(strategyVO.getObOsIndex()!=null)
				values.put("opeFai", strategyVO.getObOsIndex());

			if(strategyVO.getObOsIndex()!=null)
				values.put("capLab", strategyVO.getObOsIndex());
			if(strategyVO.getObOsIndex()!=null)
				values.put("opeTai", strategyVO.getObOsIndex());

			if(strategyVO.getSeccode()!=null)
				values.put("risOs", strategyVO.getSeccode());
			if(strategyVO.getSwingIndex()!=null)
				values.put("labPr", strategyVO.getSwingIndex());
			if(strategyVO.getOtherIndex()!=null)
				values.put("risOr", strategyVO.getOtherIndex());
			if(strategyVO.getEnergyIndex()!=null)
				values.put("labClo", strategyVO.getEnergyIndex());
			if(strategyVO.getAntiIndex()!=null)
				values.put("risOp", strategyVO.getAntiIndex());
			if(strategyVO.getStatus()!=null)
				values.put("ros", strategyVO.getStatus());
			if(strategyVO.getIndexTrend()!=null)
				values.put("apr", strategyVO.getIndexTrend());
			if(strategyVO.getFsId()!=null)
				values.put("opeAci", strategyVO.getFsId());
			if(strategyVO.getObOsIndex()!=null)
				values.put("labOc", strategyVO.getObOsIndex());
			if(strategyVO.getSeccode()!=null)
				values.put("pe", strategyVO.getSeccode());
			if(strategyVO.getSwingIndex()!=null)
				values.put("roa", strategyVO.getSwingIndex());
			if(strategyVO.getIndexTrend()!=null)
				values.put("trTp", strategyVO.getIndexTrend());
			if(strategyVO.getFsId()!=null)
				values.put("pb", strategyVO.getFsId());
			if(strategyVO.getObOsIndex()!=null)
				values.put("ps", strategyVO.getObOsIndex());
			
			// Description is added last, but ContentValues is keyed by column, so the order of the
			// puts does not change the row.
			if(strategyVO.getDescription()!=null)
				values.put("description", strategyVO.getDescription());
			// When the database is not open nothing is inserted, yet the method still returns
			// true.
			if(db.isOpen()){
				db.insert("StrategyVO", null, values);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any exception, such as a NullPointerException from a null strategyVO at the first
			// getter call, is printed and turns the result false.
			reulte =false;
		}
		return reulte;
	}
}
