/*
 * Stores Comment rows keyed by a string comment id, with no storage events: all three event-id
 * getters return null. Deletion and lookup by id go straight to the current database. getComments
 * uses the same start/limit paging rule as the other cached lists, and getCommentByCommentId is a
 * one-row lookup built on it.
 */
package com.tencent.gamehelper.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.DBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯评论存储
 */
public class InfoCommentStorage extends Storage<Comment> {

	/**
	 * Not volatile; getInstance reads and writes it only inside the class lock, which gives the
	 * needed visibility.
	 */
	private static InfoCommentStorage instance;

	public static InfoCommentStorage getInstance() {
		// Takes the lock on every call, even after creation, trading speed for simple correctness.
		synchronized (InfoCommentStorage.class) {
			if (instance == null) {
				instance = new InfoCommentStorage();
			}
		}
		return instance;
	}

	private InfoCommentStorage() {

	}

	@Override
	public DBItem.DBInfo getDBInfo() {
		return new Comment().getDBInfo();
	}

	@Override
	public Comment getNewItem() {
		return new Comment();
	}

	@Override
	public EventId getAddEventId() {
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

	public int delete(String commentId) {
		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		// Returns the number of rows removed. Concatenating with "" turns a null id into the text
		// "null".
		return database.delete(mDbInfo.tableName, "f_commentId = ?", new String[] { commentId + "" });
	}

	public List<Comment> getComments(String selection, String[] selectionArgs, int start, int limit, String order) {
		String limitClause = limit + "";
		// limit 10 with start 0 gives "10". start 30 with limit 10 gives "30,10", which skips 30
		// rows and then returns 10.
		if(start > 0 && limit > 0) {
			limitClause = start + "," + limit;
		}

		SQLiteDatabase database = StorageManager.getInstance().getCurDb();
		List<Comment> comments = new ArrayList<Comment>();
		Cursor cursor = null;
		try {
			cursor = database.query(mDbInfo.tableName, null, selection, selectionArgs, null, null, order, limitClause);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Comment item = getNewItem();
					item.convertFrom(cursor);
					comments.add(item);

					cursor.moveToNext();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return comments;
	}

	public Comment getCommentByCommentId(String commentId) {
		Comment comment = null;
		// Returns the first matching comment or null. No order is given, so with duplicate ids the
		// database decides which row comes first.
		List<Comment> list = getComments("f_commentId=?", new String[]{commentId}, 0 , 1, null);
		if (list != null && list.size() != 0) {
			comment = list.get(0);
		}
		return comment;
	}

}
