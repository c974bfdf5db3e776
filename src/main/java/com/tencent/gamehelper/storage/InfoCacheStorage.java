/*
 * Reads and prunes cached InformationBean rows. Queries filter mostly by game, by a column id
 * stored in f_channelId and by a sub-column id stored in f_belongToColumnId. Each query converts
 * rows into beans with convertFrom and closes its cursor in a finally block. Paging goes through
 * getInfos, which builds the SQLite LIMIT text from start and limit. Deletes go straight to the
 * current database and return the row count. No storage events are supplied: all three event-id
 * getters return null.
 */
package com.tencent.gamehelper.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.InformationBean;

import java.util.ArrayList;
import java.util.List;

public class InfoCacheStorage extends Storage<InformationBean> {
	
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile InfoCacheStorage sInstance = null;

	public static InfoCacheStorage getInstance(){
		if (sInstance == null){
			synchronized (InfoCacheStorage.class){
				if (sInstance == null){
					sInstance = new InfoCacheStorage();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private InfoCacheStorage() {
		
	}

	@Override
	public DBItem.DBInfo getDBInfo() {
		return new InformationBean().getDBInfo();
	}

	@Override
	public InformationBean getNewItem() {
		return new InformationBean();
	}
	
	@Override
	public EventId getAddEventId() {
		// This getter and the two below return null, so this class names no event for add, modify
		// or delete.
		return null;
	}

	@Override
	public EventId getMODEventId() {
		return null;
	}

	@Override
	public EventId getDELEventId() {
		return null;
	}

	public List<InformationBean> getInfos(String selection, String[] selectionArgs, int start, int limit, String order) {
		// Builds the SQLite LIMIT text. start 0 with limit 20 gives "20", the first 20 rows. start
		// 40 with limit 20 gives "40,20", which skips 40 rows and returns the next 20. An offset
		// is added only when both values are positive, so start 40 with limit 0 stays "0".
		String limitClause = limit + "";
		if(start > 0 && limit > 0){
			limitClause = start + "," + limit;
		}

		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		List<InformationBean> items = new ArrayList<InformationBean>();
		Cursor cursor = null;
		try {
			cursor = database.query(mDbInfo.tableName, null, selection, selectionArgs, null, null, order, limitClause);
			// An empty result leaves moveToFirst false and returns an empty list, never null.
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					InformationBean item = getNewItem();
					// Fills the new bean from the cursor's current row before it is added.
					item.convertFrom(cursor);
					items.add(item);

					cursor.moveToNext();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	public InformationBean getItemByInfoId(long id, int channelType, int isNew) {
		InformationBean item = null;
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		Cursor cursor = null;

		try {
			// Matches on info id, channel type and the isNew flag together. Only the first
			// matching row is converted.
			cursor = database.query(mDbInfo.tableName, null, "f_infoId = ? AND f_channelType = ? AND f_isNew = ?", new String[] { id + "", channelType + "" , isNew + ""}, null, null, null, null);
			if (cursor.moveToFirst()) {
				item = getNewItem();
				item.convertFrom(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}

	public InformationBean getNewestItem() {
		InformationBean item = null;
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		Cursor cursor = null;

		try {
			// Sorts by f_id ascending with limit "1", so the row returned is the one with the
			// smallest f_id. An empty table gives null.
			cursor = database.query(mDbInfo.tableName, null, null, null, null, null, "f_id ASC", "1");
			if (cursor.moveToFirst()) {
				item = getNewItem();
				item.convertFrom(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}
	
	public InformationBean getOldestItem() {
		InformationBean item = null;
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		Cursor cursor = null;

		try {
			// Sorts by f_id descending with limit "1", so this returns the row with the largest
			// f_id, or null when empty.
			cursor = database.query(mDbInfo.tableName, null, null, null, null, null, "f_id DESC", "1");
			if (cursor.moveToFirst()) {
				item = getNewItem();
				item.convertFrom(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}

	/**
	 * 获取指定垂直游戏下的资讯
	 * @param gameId
	 * @param columnId
	 * @param subColumnId
	 * @param start
	 * @param limit
	 * @return
	 */
	public List<InformationBean> getNewestInfosByGame(int gameId, long columnId, long subColumnId, int start, int limit) {
		// columnId is matched against f_channelId and subColumnId against f_belongToColumnId.
		// Results are paged through getInfos in ascending f_id order.
		return getInfos("f_gameId = ? AND f_channelId = ? AND f_belongToColumnId = ?", new String[] {gameId + "", columnId + "", subColumnId + ""}, start, limit, "f_id ASC");
	}

	public int deleteCache(long min, long max) {
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Deletes an inclusive primary-key range. For example, min 5 and max 10 removes keys 5 to
		// 10. min greater than max removes nothing. The deleted count is logged and returned.
		int result = db.delete(mDbInfo.tableName, mDbInfo.primaryKey + " >= ? AND " + mDbInfo.primaryKey + " <= ?", new String[] { min + "", max + "" });
		LogUtil2.log(result + "");
		return result;
	}

	public boolean hasCache(int gameId, long columnId, long subColumnId) {
		// start 0 and limit 1 give the LIMIT text "1", so at most one row is loaded just to test
		// for presence.
		List<InformationBean> cache = getInfos("f_gameId = ? AND f_channelId = ? AND f_belongToColumnId = ?", new String[] {gameId + "", columnId + "", subColumnId + ""}, 0, 1, "f_id ASC");
		return (cache != null && cache.size() > 0);
	}

	public int deleteAll(int gameId, long columnId, long subColumnId) {
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Same three-field filter as hasCache and getNewestInfosByGame, so it clears exactly the
		// rows those methods would see.
		return db.delete(mDbInfo.tableName, "f_gameId = ? AND f_channelId = ? AND f_belongToColumnId = ?", new String[] {gameId + "", columnId + "", subColumnId + ""});
	}

	public int deleteAllByRoleId(int gameId, long columnId, long roleId, long subColumnId) {
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Narrows the filter further by f_roleId, deleting only one role's rows within the game,
		// column and sub-column.
		return db.delete(mDbInfo.tableName, "f_gameId = ? AND f_channelId = ? AND f_roleId = ? AND f_belongToColumnId = ?", new String[] {gameId + "", columnId + "", roleId + "", subColumnId + ""});
	}

	public int deleteCollection(int gameId, long columnId, long infoId, long subColumnId) {
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Adds f_infoId to the filter, removing a single info entry within that game, column and
		// sub-column.
		return db.delete(mDbInfo.tableName, "f_gameId = ? AND f_channelId = ? AND f_infoId = ? AND f_belongToColumnId = ?", new String[] {gameId + "", columnId + "", infoId + "", subColumnId + ""});
	}

	/**
	 * 获得已展现/未上报的资讯列表
	 * @param gameId
	 * @param columnId
	 * @param subColumnId
	 * @return
	 */
	public List<InformationBean> getReportingData(int gameId, long columnId, long subColumnId) {
		// Arguments follow the placeholder order: game, channel, "1" for f_showed, "-1" for
		// f_reported, then sub-column.
		String[] selectionArgs = {gameId + "", columnId + "", "1", "-1", subColumnId + ""};
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		List<InformationBean> items = new ArrayList<InformationBean>();
		Cursor cursor = null;
		try {
			// No ORDER BY or LIMIT, so every matching row is returned in database order.
			cursor = database.query(mDbInfo.tableName, null, "f_gameId = ? AND f_channelId = ? AND f_showed = ? AND f_reported = ? AND f_belongToColumnId = ?", selectionArgs, null, null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					InformationBean item = getNewItem();
					item.convertFrom(cursor);
					items.add(item);

					cursor.moveToNext();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	public InformationBean getItem(long infoId, int gameId, long columnId, long subColumnId) {
		InformationBean item = null;
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		Cursor cursor = null;

		try {
			// Requires all four ids to match, and returns the first row or null.
			cursor = database.query(mDbInfo.tableName, null, "f_infoId = ? AND f_gameId = ? AND f_channelId = ? AND f_belongToColumnId = ?", new String[] {infoId + "", gameId + "", columnId + "", subColumnId + ""}, null, null, null, null);
			if (cursor.moveToFirst()) {
				item = getNewItem();
				item.convertFrom(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}

	public InformationBean getInfoByInfoId(long infoId) {
		InformationBean infoBean = null;
		// Limit 1 with no order, so when one info id has several rows, which one comes back is up
		// to the database.
		List<InformationBean> list = getInfos("f_infoId=?", new String[]{infoId + ""}, 0, 1, null);
		if (list != null && list.size() > 0) {
			infoBean = list.get(0);
		}
		return infoBean;
	}
}
