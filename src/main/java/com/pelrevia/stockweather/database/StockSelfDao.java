/*
 * Reads and writes rows of the StockSelf SQLite table, mapping each row to and from a StockSelf
 * object through the shared DatabaseHelper. replaceAll rebuilds the whole table in batched
 * transactions. update, resetAddState and the mark methods change rows in place, matched by id,
 * seccode or flag value. The query methods build StockSelf objects field by field and copy only
 * non-null columns; queryByCode fills a single object. The columns isAdd, selecPo, listSec and
 * isRead hold the watchlist state: added or not, display order, listed or unlisted, and read or
 * unread.
 */
package com.pelrevia.stockweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrevia.stockweather.model.StockSelf;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自选股票的数据访问类。<br/>
 * 负责数据库的快速查询，插入，更新。<br/>
 * 
 */
public class StockSelfDao {

	/**
	 * Source of every database handle. Each method asks it for a readable or writable database on
	 * every call rather than holding one.
	 */
	private DatabaseHelper databaseHelper;

	public StockSelfDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 用新的列表覆盖整个数据表
	 */
	public boolean replaceAll(List<StockSelf> list) {
		// Counted before the delete below, so the new rows' selecPo values start after the number
		// of rows that had isAdd set. For example, with 3 such rows, the list's items get
		// positions 3, 4, 5 and so on.
		int addCount = countAdded(); // 已添加自选股的总数
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			// A null or empty list skips the delete entirely, so the existing rows stay as they
			// are.
			if (db.isOpen() && (list != null) && (list.size() > 0)) {
				db.beginTransaction(); // 设置使用事务处理，在事务处理结束前，
				// Removes every row, added or not, so afterwards only what is in the list exists.
				// The delete runs inside the first transaction batch, so it commits or rolls back
				// together with the first inserts.
				db.delete("StockSelf", null, null); // 清空表记录
				for (int i = 0; i < list.size(); i++) {
					StockSelf stockSelf = list.get(i);
					ContentValues values = new ContentValues();
					// Null fields are left out of the row, so those columns take whatever default
					// the table defines.
					if (stockSelf.getStocksName() != null) {
						values.put("stocksName", stockSelf.getStocksName());
					}
					if (stockSelf.getStockCode() != null) {
						values.put("stockCode", stockSelf.getStockCode());
					}
					// Every rebuilt row is marked listed with "1", whatever the object's own
					// listSec holds; markUnlisted later flips single rows to "0".
					values.put("listSec", "1");
					if (stockSelf.getComCode() != null) {
						values.put("comCode", stockSelf.getComCode());
					}
					values.put("hasData", stockSelf.isHasData() ? "1" : "0");
					if (stockSelf.getYrQuar() != null) {
						values.put("yrQuar", stockSelf.getYrQuar());
					}
					if (stockSelf.getSrQuar() != null) {
						values.put("srQuar", stockSelf.getSrQuar());
					}
					if (stockSelf.getInnerCode() != null) {
						values.put("innerCode", stockSelf.getInnerCode());
					}
					if (stockSelf.getRate() != null) {
						values.put("rate", stockSelf.getRate());
					}
					if (stockSelf.getPrice() != null) {
						values.put("price", stockSelf.getPrice());
					}
					if (stockSelf.getSeccode() != null) {
						values.put("seccode", stockSelf.getSeccode());
					}
					if (stockSelf.get_id() != null) {
						values.put("_id", stockSelf.get_id());
					}
					if (stockSelf.getMax() != null) {
						values.put("maxPrice", stockSelf.getMax());
					}
					if (stockSelf.getMin() != null) {
						values.put("minPrice", stockSelf.getMin());
					}
					// The getter and column names cross over: getZuoshou goes to zuokai and
					// getJinkai goes to jinshou. The query methods read them back with the same
					// pairing, so a round trip keeps each value where it was.
					if (stockSelf.getZuoshou() != null) {
						values.put("zuokai", stockSelf.getZuoshou());
					}
					if (stockSelf.getJinkai() != null) {
						values.put("jinshou", stockSelf.getJinkai());
					}
					if (stockSelf.getBargin_money() != null) {
						values.put("bargin_money", stockSelf.getBargin_money());
					}
					if (stockSelf.getBargin_count() != null) {
						values.put("bargin_count", stockSelf.getBargin_count());
					}
					// The position is the list index offset by the earlier count, so queryAdded,
					// which sorts by selecPo, returns the items in list order.
					values.put("selecPo", addCount + i); // 排序位置，加上原先已存在的数量
					values.put("isAdd", stockSelf.isHasAdd() ? 1 : 0);
					values.put("isRead", stockSelf.isHasRead() ? 1 : 0); // 0
																			// 未读，1
																			// 已读
					db.insert("StockSelf", null, values);
					// Commits after index 100, 200 and so on, and opens a fresh transaction each
					// time. With 250 items, rows 0 to 100 and 101 to 200 commit mid-loop, and rows
					// 201 to 249 commit through the final commit below. A failure after a batch
					// has committed cannot undo that batch, including the delete.
					if (i > 0 && i % 100 == 0) {
						db.setTransactionSuccessful(); // 重设事务，防止回滚异常
						db.endTransaction();
						db.beginTransaction(); // 100个一组
					}
				}
			}
			// Marks the open transaction as successful so the endTransaction in finally commits
			// it. An exception skips this line, so finally ends the current batch unmarked and it
			// rolls back.
			db.setTransactionSuccessful(); // 提交事务
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				// Runs on every path to close the transaction; a failure here also makes the
				// method report false.
				db.endTransaction(); // 结束事务
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 计算已添加自选的股票总数。刷新列表时，作为新条目排序位置的起始值
	 * 
	 * @return 已添加自选的股票总数
	 */
	private int countAdded() {
		// Stays 0 when the database is not open.
		int count = 0;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select count(*) from StockSelf where isAdd ='1' ", null);
			// count(*) yields one row, so the loop reads it once. The column is looked up by its
			// literal name "count(*)".
			while (cursor.moveToNext()) {
				count = cursor.getInt(cursor.getColumnIndex("count(*)"));
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * 本地是否已存有股票数据（同 TradeDayDao.hasTradeDays）
	 */
	public boolean hasStocks() {
		// Counts every row, added or not, unlike countAdded, which counts only rows with isAdd
		// set.
		boolean result = false;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select count(*) from StockSelf", null);
			// A count query returns one row, so one read is enough; any count above zero gives
			// true.
			if (cursor.moveToNext()) {
				result = cursor.getInt(0) > 0;
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 标记为退市
	 * 
	 * @param seccode
	 *            该数据在行情中的标识
	 * @return 更新是否成功
	 */
	public boolean markUnlisted(String seccode) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			// When the database is not open, control falls through and the method returns false.
			if (db.isOpen()) {
				String sql = "update StockSelf set listSec =? where seccode =? ";
				// listSec is stored as the string "0", which is the same string markAllListed
				// looks for.
				Object[] args = new Object[] { "0", seccode };
				// execSQL does not report how many rows matched. True therefore means only that
				// the statement ran without an exception, even if no row has this seccode.
				db.execSQL(sql, args);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 将所有标记为退市的股票重新标注为正常上市
	 * 
	 * @return 更新是否成功
	 */
	public boolean markAllListed() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			Log.v("bd", db.isOpen() + "");
			if (db.isOpen()) {
				// Only rows whose listSec is currently "0" change; rows holding "1" or NULL are
				// untouched.
				String sql = "update StockSelf set listSec =? where listSec =? ";
				Object[] args = new Object[] { "1", "0" };
				db.execSQL(sql, args);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取全部自选股票记录
	 */
	public ArrayList<StockSelf> queryAll() {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<StockSelf> list = new ArrayList<StockSelf>();
		if (db.isOpen()) {
			// There is no filter and no ORDER BY, so added and not-added rows alike come back in
			// whatever order SQLite returns them.
			Cursor cursor = db.rawQuery("select * from StockSelf", null);
			while (cursor.moveToNext()) {
				// The integer id column is the key that update and resetAddState match on; _id is
				// a separate text column carried along as data.
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String stocksName = cursor.getString(cursor
						.getColumnIndex("stocksName"));
				String stockCode = cursor.getString(cursor
						.getColumnIndex("stockCode"));
				String listSec = cursor.getString(cursor
						.getColumnIndex("listSec"));
				String comCode = cursor.getString(cursor
						.getColumnIndex("comCode"));
				String hasData = cursor.getString(cursor
						.getColumnIndex("hasData"));
				String innerCode = cursor.getString(cursor
						.getColumnIndex("innerCode"));
				String rate = cursor.getString(cursor.getColumnIndex("rate"));
				String price = cursor.getString(cursor.getColumnIndex("price"));
				String seccode = cursor.getString(cursor
						.getColumnIndex("seccode"));
				String _id = cursor.getString(cursor.getColumnIndex("_id"));
				int isAdd = cursor.getInt(cursor.getColumnIndex("isAdd"));
				int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
				String yrQuar = cursor.getString(cursor
						.getColumnIndex("yrQuar"));
				String srQuar = cursor.getString(cursor
						.getColumnIndex("srQuar"));
				String zuokai = cursor.getString(cursor
						.getColumnIndex("zuokai"));
				String jinshou = cursor.getString(cursor
						.getColumnIndex("jinshou"));
				String max = cursor.getString(cursor.getColumnIndex("maxPrice"));
				String min = cursor.getString(cursor.getColumnIndex("minPrice"));
				String bargin_count = cursor.getString(cursor
						.getColumnIndex("bargin_count"));
				String bargin_money = cursor.getString(cursor
						.getColumnIndex("bargin_money"));
				StockSelf s = new StockSelf();
				s.setId(id);
				// Only non-null columns are copied, so for a NULL column the object keeps whatever
				// initial value StockSelf gives that field.
				if (comCode != null) {
					s.setComCode(comCode);
				}
				if (innerCode != null) {
					s.setInnerCode(innerCode);
				}
				if (hasData != null) {
					// Here only the exact text "1" counts as true. queryRead, queryAdded and
					// queryByCode treat anything other than "0" as true, and searchByCode reads
					// the column as an integer.
					s.setHasData(hasData.equals("1"));
				}
				if (stockCode != null) {
					s.setStockCode(stockCode);
				}
				if (stocksName != null) {
					s.setStocksName(stocksName);
				}
				if (yrQuar != null) {
					s.setYrQuar(yrQuar);
				}
				if (srQuar != null) {
					s.setSrQuar(srQuar);
				}
				if (listSec != null) {
					s.setListSec(listSec);
				}
				if (rate != null) {
					s.setRate(rate);
				}
				if (price != null) {
					s.setPrice(price);
				}
				if (zuokai != null) {
					s.setZuoshou(zuokai);
				}
				if (jinshou != null) {
					s.setJinkai(jinshou);
				}
				if (max != null) {
					s.setMax(max);
				}
				if (min != null) {
					s.setMin(min);
				}
				
				if (bargin_count != null) {
					s.setBargin_count(bargin_count);
				}
				if (bargin_money != null) {
					s.setBargin_money(bargin_money);
				}
				if (seccode != null) {
					s.setSeccode(seccode);
				}
				if (_id != null) {
					s.set_id(_id);
				}
				// isAdd and isRead are read as integers, and any non-zero value becomes true.
				s.setHasAdd(isAdd != 0);
				s.setHasRead(isRead != 0);
				list.add(s);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询已读信息
	 */
	public ArrayList<StockSelf> queryRead() {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<StockSelf> list = new ArrayList<StockSelf>();
		if (db.isOpen()) {
			// isRead is compared with the argument "1"; rows whose isRead is 0 are left out.
			Cursor cursor = db.rawQuery(
					"select * from StockSelf where isRead=?",
					new String[] { "1" });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String stocksName = cursor.getString(cursor
						.getColumnIndex("stocksName"));
				String stockCode = cursor.getString(cursor
						.getColumnIndex("stockCode"));
				String listSec = cursor.getString(cursor
						.getColumnIndex("listSec"));
				String comCode = cursor.getString(cursor
						.getColumnIndex("comCode"));
				String hasData = cursor.getString(cursor
						.getColumnIndex("hasData"));
				String innerCode = cursor.getString(cursor
						.getColumnIndex("innerCode"));
				String rate = cursor.getString(cursor.getColumnIndex("rate"));
				String price = cursor.getString(cursor.getColumnIndex("price"));
				String seccode = cursor.getString(cursor
						.getColumnIndex("seccode"));
				String _id = cursor.getString(cursor.getColumnIndex("_id"));
				int isAdd = cursor.getInt(cursor.getColumnIndex("isAdd"));
				int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
				String yrQuar = cursor.getString(cursor
						.getColumnIndex("yrQuar"));
				String srQuar = cursor.getString(cursor
						.getColumnIndex("srQuar"));
				String zuokai = cursor.getString(cursor
						.getColumnIndex("zuokai"));
				String jinshou = cursor.getString(cursor
						.getColumnIndex("jinshou"));
				String max = cursor.getString(cursor.getColumnIndex("maxPrice"));
				String min = cursor.getString(cursor.getColumnIndex("minPrice"));
				String bargin_count = cursor.getString(cursor
						.getColumnIndex("bargin_count"));
				String bargin_money = cursor.getString(cursor
						.getColumnIndex("bargin_money"));
				StockSelf s = new StockSelf();
				if (yrQuar != null) {
					s.setYrQuar(yrQuar);
				}
				if (srQuar != null) {
					s.setSrQuar(srQuar);
				}
				s.setId(id);
				if (comCode != null) {
					s.setComCode(comCode);
				}
				if (innerCode != null) {
					s.setInnerCode(innerCode);
				}
				if (hasData != null) {
					// Any stored text other than "0" counts as true, so "1" and any other non-"0"
					// value both become true.
					s.setHasData(!hasData.equals("0"));
				}
				if (stockCode != null) {
					s.setStockCode(stockCode);
				}
				if (stocksName != null) {
					s.setStocksName(stocksName);
				}
				if (listSec != null) {
					s.setListSec(listSec);
				}
				if (rate != null) {
					s.setRate(rate);
				}
				if (price != null) {
					s.setPrice(price);
				}
				if (seccode != null) {
					s.setSeccode(seccode);
				}
				if (_id != null) {
					s.set_id(_id);
				}
				if (max != null) {
					s.setMax(max);
				}
				if (min != null) {
					s.setMin(min);
				}
				if (zuokai != null) {
					s.setZuoshou(zuokai);
				}
				if (jinshou != null) {
					s.setJinkai(jinshou);
				}
				if (bargin_count != null) {
					s.setBargin_count(bargin_count);
				}
				if (bargin_money != null) {
					s.setBargin_money(bargin_money);
				}
				s.setHasAdd(isAdd != 0);
				s.setHasRead(isRead != 0);
				list.add(s);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询自选股记录
	 */
	public ArrayList<StockSelf> queryAdded() {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		ArrayList<StockSelf> list = new ArrayList<StockSelf>();
		if (db.isOpen()) {
			// Sorted by selecPo ascending, the order that replaceAll assigned. update and
			// resetAddState never write selecPo, so they leave this order as it is.
			Cursor cursor = db.rawQuery(
					"select * from StockSelf where isAdd=?  order by "
							+ "selecPo", new String[] { "1" });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String stocksName = cursor.getString(cursor
						.getColumnIndex("stocksName"));
				String stockCode = cursor.getString(cursor
						.getColumnIndex("stockCode"));
				String listSec = cursor.getString(cursor
						.getColumnIndex("listSec"));
				String comCode = cursor.getString(cursor
						.getColumnIndex("comCode"));
				String hasData = cursor.getString(cursor
						.getColumnIndex("hasData"));
				String innerCode = cursor.getString(cursor
						.getColumnIndex("innerCode"));
				String rate = cursor.getString(cursor.getColumnIndex("rate"));
				String price = cursor.getString(cursor.getColumnIndex("price"));
				String seccode = cursor.getString(cursor
						.getColumnIndex("seccode"));
				String _id = cursor.getString(cursor.getColumnIndex("_id"));
				int isAdd = cursor.getInt(cursor.getColumnIndex("isAdd"));
				int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
				String yrQuar = cursor.getString(cursor
						.getColumnIndex("yrQuar"));
				String srQuar = cursor.getString(cursor
						.getColumnIndex("srQuar"));
				String zuokai = cursor.getString(cursor
						.getColumnIndex("zuokai"));
				String jinshou = cursor.getString(cursor
						.getColumnIndex("jinshou"));
				String max = cursor.getString(cursor.getColumnIndex("maxPrice"));
				String min = cursor.getString(cursor.getColumnIndex("minPrice"));
				String bargin_count = cursor.getString(cursor
						.getColumnIndex("bargin_count"));
				String bargin_money = cursor.getString(cursor
						.getColumnIndex("bargin_money"));
				StockSelf s = new StockSelf();
				if (yrQuar != null) {
					s.setYrQuar(yrQuar);
				}
				if (srQuar != null) {
					s.setSrQuar(srQuar);
				}
				s.setId(id);
				if (comCode != null) {
					s.setComCode(comCode);
				}
				if (innerCode != null) {
					s.setInnerCode(innerCode);
				}
				if (hasData != null) {
					s.setHasData(!hasData.equals("0"));
				}
				if (stockCode != null) {
					s.setStockCode(stockCode);
				}
				if (stocksName != null) {
					s.setStocksName(stocksName);
				}
				if (listSec != null) {
					s.setListSec(listSec);
				}
				if (rate != null) {
					s.setRate(rate);
				}
				if (price != null) {
					s.setPrice(price);
				}
				if (seccode != null) {
					s.setSeccode(seccode);
				}
				if (_id != null) {
					s.set_id(_id);
				}
				if (max != null) {
					s.setMax(max);
				}
				if (min != null) {
					s.setMin(min);
				}
				if (zuokai != null) {
					s.setZuoshou(zuokai);
				}
				if (jinshou != null) {
					s.setJinkai(jinshou);
				}
				if (bargin_count != null) {
					s.setBargin_count(bargin_count);
				}
				if (bargin_money != null) {
					s.setBargin_money(bargin_money);
				}
				s.setHasAdd(isAdd != 0);
				s.setHasRead(isRead != 0);
				list.add(s);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 按股票code查找更新信息封装
	 */
	public StockSelf queryByCode(String code, int type) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Created before the query and returned even when nothing matches, so callers get an empty
		// StockSelf rather than null for an unknown code.
		StockSelf updateInfo = new StockSelf();
		if (db.isOpen()) {
			Cursor cursor = null;
			// type 0 matches on stockCode and type 1 on seccode.
			if (type == 0) {
				cursor = db.rawQuery(
						"select * from StockSelf where stockCode=? ",
						new String[] { code });
			} else if (type == 1) {
				cursor = db.rawQuery(
						"select * from StockSelf where seccode=? ",
						new String[] { code });
			}
			// Every matching row writes into the same object. With several matches, a later row's
			// non-null columns overwrite earlier values, while its NULL columns leave the earlier
			// ones in place.
			while (cursor.moveToNext()) {
				// An exception while reading one row is printed and the loop moves to the next
				// row, so the object may be only partly filled.
				try {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String stocksName = cursor.getString(cursor
							.getColumnIndex("stocksName"));
					String listSec = cursor.getString(cursor
							.getColumnIndex("listSec"));
					String comCode = cursor.getString(cursor
							.getColumnIndex("comCode"));
					String hasData = cursor.getString(cursor
							.getColumnIndex("hasData"));
					String innerCode = cursor.getString(cursor
							.getColumnIndex("innerCode"));
					String rate = cursor.getString(cursor.getColumnIndex("rate"));
					String price = cursor.getString(cursor
							.getColumnIndex("price"));
					String seccode = cursor.getString(cursor
							.getColumnIndex("seccode"));
					String stockCode = cursor.getString(cursor
							.getColumnIndex("stockCode"));
					String _id = cursor.getString(cursor.getColumnIndex("_id"));
					int isAdd = cursor.getInt(cursor.getColumnIndex("isAdd"));
					int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
					String yrQuar = cursor.getString(cursor
							.getColumnIndex("yrQuar"));
					String srQuar = cursor.getString(cursor
							.getColumnIndex("srQuar"));
					String zuokai = cursor.getString(cursor
							.getColumnIndex("zuokai"));
					String jinshou = cursor.getString(cursor
							.getColumnIndex("jinshou"));
					String max = cursor.getString(cursor
							.getColumnIndex("maxPrice"));
					String min = cursor.getString(cursor
							.getColumnIndex("minPrice"));
					String bargin_count = cursor.getString(cursor
							.getColumnIndex("bargin_count"));
					String bargin_money = cursor.getString(cursor
							.getColumnIndex("bargin_money"));
					if (yrQuar != null) {
						updateInfo.setYrQuar(yrQuar);
					}
					if (srQuar != null) {
						updateInfo.setSrQuar(srQuar);
					}
					updateInfo.setId(id);
					if (comCode != null) {
						updateInfo.setComCode(comCode);
					}
					if (innerCode != null) {
						updateInfo.setInnerCode(innerCode);
					}
					if (hasData != null) {
						updateInfo.setHasData(!hasData.equals("0"));
					}
					if (stockCode != null) {
						updateInfo.setStockCode(stockCode);
					}
					if (stocksName != null) {
						updateInfo.setStocksName(stocksName);
					}
					if (listSec != null) {
						updateInfo.setListSec(listSec);
					}
					if (rate != null) {
						updateInfo.setRate(rate);
					}
					if (price != null) {
						updateInfo.setPrice(price);
					}
					if (seccode != null) {
						updateInfo.setSeccode(seccode);
					}
					if (_id != null) {
						updateInfo.set_id(_id);
					}
					if (max != null) {
						updateInfo.setMax(max);
					}
					if (min != null) {
						updateInfo.setMin(min);
					}
					if (zuokai != null) {
						updateInfo.setZuoshou(zuokai);
					}
					if (jinshou != null) {
						updateInfo.setJinkai(jinshou);
					}
					if (bargin_count != null) {
						updateInfo.setBargin_count(bargin_count);
					}
					if (bargin_money != null) {
						updateInfo.setBargin_money(bargin_money);
					}
					updateInfo.setHasAdd(isAdd != 0);
					updateInfo.setHasRead(isRead != 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return updateInfo;
	}

	/**
	 * 仅局部更新自选股数据，不改变数据位置
	 */
	public boolean update(StockSelf latest) {
		// Stays true unless an exception is thrown; a closed database, or an id that matches no
		// row, still yields true.
		boolean b = true;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Null fields are left out of values, so the matching column keeps its stored value;
			// this is what makes the update partial.
			if (latest.getStocksName() != null) {
				values.put("stocksName", latest.getStocksName());
			}
			if (latest.getStockCode() != null) {
				values.put("stockCode", latest.getStockCode());
			}
			if (latest.getListSec() != null) {
				values.put("listSec", latest.getListSec());
			}
			if (latest.getComCode() != null) {
				values.put("comCode", latest.getComCode());
			}
			// hasData, isAdd and isRead are always written, so the object's boolean state always
			// replaces the stored flags.
			values.put("hasData", latest.isHasData() ? "1" : "0");
			if (latest.getYrQuar() != null) {
				values.put("yrQuar", latest.getYrQuar());
			}
			if (latest.getSrQuar() != null) {
				values.put("srQuar", latest.getSrQuar());
			}
			if (latest.getInnerCode() != null) {
				values.put("innerCode", latest.getInnerCode());
			}
			if (latest.getRate() != null) {
				values.put("rate", latest.getRate());
			}
			if (latest.getPrice() != null) {
				values.put("price", latest.getPrice());
			}
			if (latest.getSeccode() != null) {
				values.put("seccode", latest.getSeccode());
			}
			if (latest.get_id() != null) {
				values.put("_id", latest.get_id());
			}
			if (latest.getMax() != null) {
				values.put("maxPrice", latest.getMax());
			}
			if (latest.getMin() != null) {
				values.put("minPrice", latest.getMin());
			}
			// selecPo, zuokai and jinshou are not written here, so the row keeps its place in
			// queryAdded and those two columns keep their stored values.
			if (latest.getBargin_money() != null) {
				values.put("bargin_money", latest.getBargin_money());
			}
			if (latest.getBargin_count() != null) {
				values.put("bargin_count", latest.getBargin_count());
			}
			values.put("isAdd", latest.isHasAdd() ? 1 : 0);
			values.put("isRead", latest.isHasRead() ? 1 : 0);
			if (db.isOpen()) {
				// Matches on the integer id, which the object must carry over from an earlier
				// query; getId() + "" turns it into the string argument.
				db.update("StockSelf", values, "id=? ",	new String[] { latest.getId() + "" });
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

	/**
	 * 清空自选股列表，取消股票的添加关注关系。<br/>
	 * 需要将这些股票的自选状态都置为未添加
	 * 
	 * @param list
	 *            股票记录集合
	 */
	public boolean resetAddState(ArrayList<StockSelf> list) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			// The whole list is updated inside one transaction, so either every row's change
			// commits or, on an exception, none of them does.
			if (db.isOpen() && (list != null) && (list.size() > 0)) {
				db.beginTransaction();
				for (int i = 0; i < list.size(); i++) {
					StockSelf stockSelf = list.get(i);
					ContentValues values = new ContentValues();
					if (stockSelf.getStocksName() != null) {
						values.put("stocksName", stockSelf.getStocksName());
					}
					if (stockSelf.getStockCode() != null) {
						values.put("stockCode", stockSelf.getStockCode());
					}
					if (stockSelf.getListSec() != null) {
						values.put("listSec", stockSelf.getListSec());
					}
					if (stockSelf.getComCode() != null) {
						values.put("comCode", stockSelf.getComCode());
					}
					values.put("hasData", stockSelf.isHasData() ? "1" : "0");
					if (stockSelf.getYrQuar() != null) {
						values.put("yrQuar", stockSelf.getYrQuar());
					}
					if (stockSelf.getSrQuar() != null) {
						values.put("srQuar", stockSelf.getSrQuar());
					}
					if (stockSelf.getInnerCode() != null) {
						values.put("innerCode", stockSelf.getInnerCode());
					}
					if (stockSelf.getRate() != null) {
						values.put("rate", stockSelf.getRate());
					}
					if (stockSelf.getPrice() != null) {
						values.put("price", stockSelf.getPrice());
					}
					if (stockSelf.getSeccode() != null) {
						values.put("seccode", stockSelf.getSeccode());
					}
					if (stockSelf.get_id() != null) {
						values.put("_id", stockSelf.get_id());
					}
					if (stockSelf.getMax() != null) {
						values.put("maxPrice", stockSelf.getMax());
					}
					if (stockSelf.getMin() != null) {
						values.put("minPrice", stockSelf.getMin());
					}
					if (stockSelf.getBargin_money() != null) {
						values.put("bargin_money", stockSelf.getBargin_money());
					}
					if (stockSelf.getBargin_count() != null) {
						values.put("bargin_count", stockSelf.getBargin_count());
					}
					values.put("isAdd", 0);// 清空0，表示未添加状态
					values.put("isRead", stockSelf.isHasRead() ? 1 : 0);
					if (db.isOpen()) {
						// Each row is matched by its id. The other columns are rewritten from the
						// object, and null fields are skipped as in update.
						db.update("StockSelf", values, "id=? ",
								new String[] { stockSelf.getId() + "" });
					}
				}
			}
			// Reached only if no exception occurred; finally then ends and commits the
			// transaction.
			db.setTransactionSuccessful(); // 表示一次事务被完整提交
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 按关键字模糊匹配stockCode或innerCode字段
	 * 
	 * @param keywords
	 *            查询关键字
	 * @return 匹配到的股票记录
	 */
	public ArrayList<StockSelf> searchByCode(String keywords) {
	
		ArrayList<StockSelf> list = new ArrayList<StockSelf>();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		if (db.isOpen()) {

			// Both columns are tested with the same pattern, so a row is returned if either column
			// contains the keyword anywhere.
			String sql = "select * from StockSelf where stockCode like ? or innerCode like ? ";
			// The keyword is wrapped in % for a substring match, and any % or _ inside it also
			// acts as a LIKE wildcard. For example, "600" matches a stockCode of "600519". A null
			// keyword becomes the text "null" through the string concatenation.
			Cursor cursor = db.rawQuery(sql, new String[] { "%" + keywords + "%",
					"%" + keywords + "%" });
			while (cursor.moveToNext()) {
				StockSelf s = new StockSelf();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String stocksName = cursor.getString(cursor
						.getColumnIndex("stocksName"));
				String stockCode = cursor.getString(cursor
						.getColumnIndex("stockCode"));
				String listSec = cursor.getString(cursor
						.getColumnIndex("listSec"));
				String comCode = cursor.getString(cursor
						.getColumnIndex("comCode"));
				String innerCode = cursor.getString(cursor
						.getColumnIndex("innerCode"));
				String rate = cursor.getString(cursor.getColumnIndex("rate"));
				String price = cursor.getString(cursor.getColumnIndex("price"));
				String seccode = cursor.getString(cursor
						.getColumnIndex("seccode"));
				String _id = cursor.getString(cursor.getColumnIndex("_id"));
				int isAdd = cursor.getInt(cursor.getColumnIndex("isAdd"));
				int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
				// hasData is read as an integer here, so a stored "1" becomes true and "0" becomes
				// false.
				int hasData = cursor.getInt(cursor.getColumnIndex("hasData"));
				String yrQuar = cursor.getString(cursor
						.getColumnIndex("yrQuar"));
				String srQuar = cursor.getString(cursor
						.getColumnIndex("srQuar"));
				String max = cursor.getString(cursor.getColumnIndex("maxPrice"));
				String min = cursor.getString(cursor.getColumnIndex("minPrice"));
				String zuokai = cursor.getString(cursor
						.getColumnIndex("zuokai"));
				String jinshou = cursor.getString(cursor
						.getColumnIndex("jinshou"));
				String bargin_count = cursor.getString(cursor
						.getColumnIndex("bargin_count"));
				String bargin_money = cursor.getString(cursor
						.getColumnIndex("bargin_money"));
				if (yrQuar != null) {
					s.setYrQuar(yrQuar);
				}
				if (srQuar != null) {
					s.setSrQuar(srQuar);
				}
				s.setId(id);
				if (comCode != null) {
					s.setComCode(comCode);
				}
				if (innerCode != null) {
					s.setInnerCode(innerCode);
				}
				if (stockCode != null) {
					s.setStockCode(stockCode);
				}
				if (stocksName != null) {
					s.setStocksName(stocksName);
				}
				if (listSec != null) {
					s.setListSec(listSec);
				}
				if (rate != null) {
					s.setRate(rate);
				}
				if (price != null) {
					s.setPrice(price);
				}
				if (seccode != null) {
					s.setSeccode(seccode);
				}
				if (_id != null) {
					s.set_id(_id);
				}
				if (max != null) {
					s.setMax(max);
				}
				if (min != null) {
					s.setMin(min);
				}
				if (bargin_count != null) {
					s.setBargin_count(bargin_count);
				}
				if (bargin_money != null) {
					s.setBargin_money(bargin_money);
				}
				if (zuokai != null) {
					s.setZuoshou(zuokai);
				}
				if (jinshou != null) {
					s.setJinkai(jinshou);
				}
				s.setHasAdd(isAdd != 0);
				s.setHasRead(isRead != 0);
				s.setHasData(hasData != 0);
				list.add(s);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 将所有已读记录重置为未读
	 */
	public boolean markAllUnread() {
		boolean b = true;
		// Every row with isRead 1 becomes 0 in a single statement. True means the statement ran
		// without an exception, not that any row changed.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		try {
			if (db.isOpen()) {
				db.execSQL(" update StockSelf set isRead =? where isRead =? ",
						new Object[] { "0", "1" });
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

}
