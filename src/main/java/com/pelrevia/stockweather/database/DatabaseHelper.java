/*
 * Opens the app's SQLite file aft.db at schema version 1 and defines the tables that the DAO
 * classes in this package read and write. getInstance keeps one shared helper built on the
 * application context, and each DAO shown here fetches it in its constructor. SQLiteOpenHelper
 * calls onCreate when the file is first made and onUpgrade when the stored version is below the
 * one passed to super. Because onCreate only issues CREATE TABLE IF NOT EXISTS, onUpgrade can call
 * it again at its end to add tables missing from an older file.
 */
package com.pelrevia.stockweather.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 单例
	 */
	private static DatabaseHelper instance;

	/**
	 * Column names of the StockAndStrategy join table. onCreate uses each one for the column
	 * definition, the primary key and the foreign key, so changing a value here changes all three
	 * together.
	 */
	static String stockIdColumn = "stockId";
	static String strategyIdColumn = "strategyId";

	/**
	 * Passes a null cursor factory, so default cursors are used, and version 1. Raising that
	 * number is what makes SQLiteOpenHelper run onUpgrade on a device whose file has a lower
	 * version.
	 */
	public DatabaseHelper(Context context) {
		super(context, getDbName(), null, 1);
	}

	/**
	 * Creates the helper on the first call and returns the same object afterwards, ignoring the
	 * context given to later calls. It is built on the application context so the static field
	 * does not keep an Activity alive.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private static String getDbName() {
		return "aft.db";
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this on a file that already has some of the
	 * tables only adds the missing ones. An existing table keeps its old columns even if its
	 * definition below has changed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createTradeDaySql = "CREATE TABLE if not exists tradeDay (dates TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT);";

		String createNewFriendsMsgSql = "CREATE TABLE if not exists new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";

		String createStock = "CREATE TABLE if not exists stock (id INTEGER PRIMARY KEY AUTOINCREMENT, stockName TEXT, stockNum TEXT, stockRate TEXT, stockRange TEXT, stockScore TEXT); ";

		String createStick = "CREATE TABLE if not exists stick (id INTEGER PRIMARY KEY AUTOINCREMENT, _date TEXT, _low TEXT, _hight TEXT, _open TEXT, _close TEXT); ";

		String createSysParam = "CREATE TABLE if not exists SysParam (id INTEGER PRIMARY KEY AUTOINCREMENT, paramId TEXT, paramName TEXT, param TEXT, param1 TEXT); ";

		String createRootTabTop = "CREATE TABLE if not exists rootTabTop (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT );";

		String createRootItem = "CREATE TABLE if not exists RootItem (id INTEGER PRIMARY KEY AUTOINCREMENT, rootTop_id INTEGER, dispName TEXT, message TEXT );";

		String creatItemTab = "CREATE TABLE if not exists ItemTab (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, message TEXT, weight TEXT, dbfield TEXT, _select TEXT, name TEXT, rootItem_id INTEGER, pid TEXT );";

		String creatStockSelfSql = "CREATE TABLE if not exists StockSelf (id INTEGER PRIMARY KEY AUTOINCREMENT, isAdd INTEGER , isRead INTEGER , selecPo INTEGER , stocksName TEXT, _id TEXT, stockCode TEXT, listSec TEXT, comCode TEXT, seccode TEXT, hasData TEXT, rate TEXT, maxPrice TEXT, minPrice TEXT, bargin_money TEXT, bargin_count TEXT, zuokai TEXT, jinshou TEXT, price TEXT, yrQuar TEXT, srQuar TEXT, innerCode TEXT); ";

		// DayLineVo, WeekLineVo and MonthLineVo share one layout. Their price and volume columns
		// are declared Double, which SQLite stores with REAL affinity, while the date stays TEXT.
		String creatDayLineVoSql = "CREATE TABLE if not exists DayLineVo (id INTEGER PRIMARY KEY AUTOINCREMENT, _open Double, _high Double, _low Double, _close Double, _volume Double, _date TEXT );";

		String creatWeekLineVoSql = "CREATE TABLE if not exists WeekLineVo (id INTEGER PRIMARY KEY AUTOINCREMENT, _open Double, _high Double, _low Double, _close Double, _volume Double, _date TEXT );";

		String creatMonthLineVoSql = "CREATE TABLE if not exists MonthLineVo (id INTEGER PRIMARY KEY AUTOINCREMENT, _open Double, _high Double, _low Double, _close Double, _volume Double, _date TEXT );";

		String createPersonalInformationSql = "CREATE TABLE if not exists PersonalInformation (PersonalId INTEGER PRIMARY KEY AUTOINCREMENT, PersonalPhone TEXT, PersonalPassword TEXT, PersonalName TEXT, PersonalCredit TEXT, PersonalEmail TEXT);";

		String createStrategyResultVOSql = "CREATE TABLE if not exists StrategyResultVO (id INTEGER PRIMARY KEY AUTOINCREMENT, pointAdvice TEXT, fid TEXT, styName TEXT, score TEXT, date TEXT, seccode TEXT, YRMonth TEXT, SRMonth TEXT, YRQuarter TEXT, YRWeek TEXT, SRQuarter TEXT, RYRWeek TEXT, RYRQuarter TEXT, YRHalf TEXT, RYRMonth TEXT, RYRHalf TEXT, SRHalf TEXT, advice TEXT, SRWeek TEXT, price TEXT, types TEXT, cycle TEXT, posi TEXT, alias TEXT, buy TEXT, item TEXT); ";

		String createSrategyVOSql = "CREATE TABLE if not exists StrategyVO (id INTEGER PRIMARY KEY AUTOINCREMENT, beginDate TEXT, name TEXT, endDate TEXT, alias TEXT, types TEXT, otherIndex TEXT, energyIndex TEXT, antiIndex TEXT, status TEXT, indexTrend TEXT, fsId TEXT, obOsIndex TEXT, seccode TEXT, swingIndex TEXT, capRig TEXT, tier TEXT, labSlo TEXT, labFlo TEXT, opeStci TEXT, duRoe TEXT, opeFai TEXT, capLab TEXT, opeTai TEXT, risOs TEXT, labPr TEXT, risOr TEXT, labClo TEXT, risOp TEXT, ros TEXT, apr TEXT, opeAci TEXT, labOc TEXT, pe TEXT, roa TEXT, trTp TEXT, pb TEXT, ps TEXT); ";
		
		// Join table with a composite primary key, so each (stockId, strategyId) pair can appear
		// only once and adding the same pair again fails. The foreign keys point at StockSelf.id
		// and StrategyResultVO.id, and SQLite checks them only while foreign key enforcement is on
		// for the connection.
		String createSocksAndStrategySql="CREATE TABLE if not exists StockAndStrategy (" + stockIdColumn
				+ " INTEGER , "+strategyIdColumn+" INTEGER, "
				+ " primary key ("+stockIdColumn+" , "+strategyIdColumn+" ) " 
				+ ",  constraint "+stockIdColumn+"_fk foreign key( "+stockIdColumn+") references StockSelf(id) " 
				+ "constraint "+strategyIdColumn+"_fk foreign key( "+strategyIdColumn+") references StrategyResultVO(id) " 
				+ "); ";
		
		String createFoundSearchHistorySql="CREATE TABLE if not exists FoundSearchHistory (FoundSearchHistoryId INTEGER PRIMARY KEY AUTOINCREMENT, FoundSearchHistoryInfo TEXT);";

		String createFoundWinnerDirectorySql="CREATE TABLE if not exists FoundWinnerDirectory (DirectoryId INTEGER PRIMARY KEY AUTOINCREMENT, Version TEXT, DirectoryInfor TEXT);";
		db.execSQL(createTradeDaySql);
		db.execSQL(createNewFriendsMsgSql);
		db.execSQL(createStock);
		db.execSQL(createStick);
		db.execSQL(createSysParam);
		db.execSQL(createRootTabTop);
		db.execSQL(createRootItem);
		db.execSQL(creatItemTab);
		db.execSQL(creatStockSelfSql);
		db.execSQL(creatDayLineVoSql);
		db.execSQL(creatWeekLineVoSql);
		db.execSQL(creatMonthLineVoSql);
		db.execSQL(createPersonalInformationSql);
		db.execSQL(createStrategyResultVOSql);
		db.execSQL(createSrategyVOSql);
		db.execSQL(createSocksAndStrategySql);
		db.execSQL(createFoundSearchHistorySql);
		db.execSQL(createFoundWinnerDirectorySql);
	}

	/**
	 * onUpgrade uses a rename, copy and drop statement for each table. The copy uses select *,
	 * which matches columns by position, so the recreated table must list the same columns in the
	 * same order. Because id is copied too, rows keep their ids and StockAndStrategy.stockId still
	 * matches.
	 */
	private String renameStockSelfSql = "alter table stockself rename to _temp_stockself";
	private String restoreStockSelfSql = "insert into stockself select * from _temp_stockself";
	private String dropStockSelfTempSql = "drop table _temp_stockself";

	private String renameTradeDaySql = "alter table tradeDay rename to _temp_tradeDay";
	private String restoreTradeDaySql = "insert into tradeDay select * from _temp_tradeDay";
	private String dropTradeDayTempSql = "drop table _temp_tradeDay";

	private String renamePersonalInformationSql = "alter table PersonalInformation rename to _temp_PersonalInformation";
	private String restorePersonalInformationSql = "insert into PersonalInformation select * from _temp_PersonalInformation";
	private String dropPersonalInformationTempSql = "drop table _temp_PersonalInformation";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 比较版本号，来决定如何升级数据库
		if (newVersion > oldVersion) {
			// The rename must come first: while the old table still has its name, the CREATE ...
			// IF NOT EXISTS below would do nothing. SQLite table names ignore case, so stockself
			// here is StockSelf. If a table is missing from the old file, its rename throws and
			// the upgrade stops there.
			db.execSQL(renameStockSelfSql);

			String creatStockSelfSql = "CREATE TABLE if not exists StockSelf (id INTEGER PRIMARY KEY AUTOINCREMENT, isAdd INTEGER , isRead INTEGER , selecPo INTEGER , stocksName TEXT, _id TEXT, stockCode TEXT, listSec TEXT, comCode TEXT, seccode TEXT, hasData TEXT, rate TEXT, maxPrice TEXT, minPrice TEXT, bargin_money TEXT, bargin_count TEXT, zuokai TEXT, jinshou TEXT, price TEXT, yrQuar TEXT, srQuar TEXT, innerCode TEXT); ";
			db.execSQL(creatStockSelfSql);

			// Rows are copied back before the temporary table is dropped; reversing these two
			// steps would lose every stored row.
			db.execSQL(restoreStockSelfSql);

			db.execSQL(dropStockSelfTempSql);

			// tradeDay表的修改
			db.execSQL(renameTradeDaySql);
			String createTradeDaySql = "CREATE TABLE if not exists tradeDay (dates TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT);";
			db.execSQL(createTradeDaySql);
			db.execSQL(restoreTradeDaySql);

			db.execSQL(dropTradeDayTempSql);

			// PersonalInformation表的修改
			db.execSQL(renamePersonalInformationSql);
			String createPersonalInformationSql = "CREATE TABLE if not exists PersonalInformation (PersonalId INTEGER PRIMARY KEY AUTOINCREMENT, PersonalPhone TEXT, PersonalPassword TEXT, PersonalName TEXT, PersonalCredit TEXT, PersonalEmail TEXT);";
			db.execSQL(createPersonalInformationSql);
			db.execSQL(restorePersonalInformationSql);

			db.execSQL(dropPersonalInformationTempSql);

			// Adds any other table the old file lacks. The three tables just rebuilt already
			// exist, so IF NOT EXISTS skips them.
			onCreate(db);
		}
	}
}
