package com.tencent.gamehelper.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Table access for one DBItem type in the current user's database. Writes that pass
 * bSendEvent = true send the add/modify/delete event of the storage with the changed items as
 * a List.
 */
public abstract class Storage<T extends DBItem> {

    protected DBItem.DBInfo mDbInfo;

    protected Storage() {
        mDbInfo = getDBInfo();
        StorageDbHelper.registerTable(mDbInfo);
    }

    public abstract DBItem.DBInfo getDBInfo();

    public abstract T getNewItem();

    public abstract EventId getAddEventId();

    public abstract EventId getMODEventId();

    public abstract EventId getDELEventId();

    protected SQLiteDatabase getDb() {
        return StorageManager.getInstance().getCurDb();
    }

    private void sendEvent(EventId eventId, List<T> items) {
        if (eventId != null && !items.isEmpty()) {
            EventCenter.getInstance().sendEventWithData(eventId, items);
        }
    }

    public long add(T item) {
        return add(item, true);
    }

    public long add(T item, boolean bSendEvent) {
        long rowId = getDb().insert(mDbInfo.tableName, null, item.getContentValues());
        if (rowId != -1) {
            item.setRowId(rowId);
            if (bSendEvent) {
                sendEvent(getAddEventId(), Collections.singletonList(item));
            }
        }
        return rowId;
    }

    public int addList(List<T> items) {
        return addList(items, true);
    }

    public int addList(List<T> items, boolean bSendEvent) {
        List<T> added = new ArrayList<T>();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : items) {
                long rowId = db.insert(mDbInfo.tableName, null, item.getContentValues());
                if (rowId != -1) {
                    item.setRowId(rowId);
                    added.add(item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (bSendEvent) {
            sendEvent(getAddEventId(), added);
        }
        return added.size();
    }

    public boolean addOrUpdate(T item) {
        return addOrUpdate(item, true);
    }

    /**
     * Updates the row that matches the item's where columns, or adds it when there is none.
     */
    public boolean addOrUpdate(T item, boolean bSendEvent) {
        if (exist(item)) {
            return update(item, bSendEvent) > 0;
        }
        return add(item, bSendEvent) != -1;
    }

    public void addOrUpdateList(List<T> itemList) {
        addOrUpdateList(itemList, true);
    }

    public void addOrUpdateList(List<T> itemList, boolean bSendEvent) {
        List<T> added = new ArrayList<T>();
        List<T> updated = new ArrayList<T>();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : itemList) {
                if (db.update(mDbInfo.tableName, withoutKey(item), item.getWhereClause(), item.getWhereValues()) > 0) {
                    updated.add(item);
                } else {
                    long rowId = db.insert(mDbInfo.tableName, null, item.getContentValues());
                    if (rowId != -1) {
                        item.setRowId(rowId);
                        added.add(item);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (bSendEvent) {
            sendEvent(getAddEventId(), added);
            sendEvent(getMODEventId(), updated);
        }
    }

    private android.content.ContentValues withoutKey(T item) {
        android.content.ContentValues values = item.getContentValues();
        if (mDbInfo.primaryKey != null) {
            values.remove(mDbInfo.primaryKey);
        }
        return values;
    }

    public int update(T item) {
        return update(item, true);
    }

    public int update(T item, boolean bSendEvent) {
        int count = getDb().update(mDbInfo.tableName, withoutKey(item), item.getWhereClause(), item.getWhereValues());
        if (count > 0 && bSendEvent) {
            sendEvent(getMODEventId(), Collections.singletonList(item));
        }
        return count;
    }

    public int updateList(List<T> items) {
        return updateList(items, true);
    }

    public int updateList(List<T> items, boolean bSendEvent) {
        List<T> updated = new ArrayList<T>();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : items) {
                if (db.update(mDbInfo.tableName, withoutKey(item), item.getWhereClause(), item.getWhereValues()) > 0) {
                    updated.add(item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (bSendEvent) {
            sendEvent(getMODEventId(), updated);
        }
        return updated.size();
    }

    public boolean del(T item) {
        return del(item, true);
    }

    public boolean del(T item, boolean bSendEvent) {
        boolean deleted = getDb().delete(mDbInfo.tableName, item.getWhereClause(), item.getWhereValues()) > 0;
        if (deleted && bSendEvent) {
            sendEvent(getDELEventId(), Collections.singletonList(item));
        }
        return deleted;
    }

    public int delList(Collection<T> items) {
        return delList(items, true);
    }

    public int delList(Collection<T> items, boolean bSendEvent) {
        List<T> deleted = new ArrayList<T>();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : items) {
                if (db.delete(mDbInfo.tableName, item.getWhereClause(), item.getWhereValues()) > 0) {
                    deleted.add(item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (bSendEvent) {
            sendEvent(getDELEventId(), deleted);
        }
        return deleted.size();
    }

    public int delAll() {
        return getDb().delete(mDbInfo.tableName, null, null);
    }

    public boolean exist(T item) {
        Cursor cursor = getDb().query(mDbInfo.tableName, null, item.getWhereClause(), item.getWhereValues(), null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public int getCount() {
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + mDbInfo.tableName, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public List<T> getAllItem() {
        return getSelectItemList(null, null);
    }

    public List<T> getSelectItemList(String selection, String[] selectionArgs) {
        return getSelectItemList(selection, selectionArgs, null, null);
    }

    public List<T> getSelectItemList(String selection, String[] selectionArgs, String orderBy, String limit) {
        return readItems(getDb().query(mDbInfo.tableName, null, selection, selectionArgs, null, null, orderBy, limit));
    }

    public List<T> rawQueryItemList(String sql, String[] selectionArgs) {
        return readItems(getDb().rawQuery(sql, selectionArgs));
    }

    protected List<T> readItems(Cursor cursor) {
        List<T> items = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T item = getNewItem();
                item.convertFrom(cursor);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
