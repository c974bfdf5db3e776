/*
 * Implements the reads and writes shared by the table accessors. A subclass supplies the table
 * description, a blank item factory and optional event ids, and each operation runs against
 * whatever database StorageManager reports as current at that moment. List writes run in one
 * transaction through writeEach and collect the changed items, which then go out as one event per
 * kind. Reads map each cursor row onto a fresh item through convertFrom.
 */
package com.tencent.gamehelper.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BiPredicate;

/**
 * Table access for one DBItem type in the current user's database. Writes that pass
 * bSendEvent = true send the add/modify/delete event of the storage with the changed items as
 * a List.
 */
public abstract class Storage<T extends DBItem> {

    /**
     * Set once in the constructor from getDBInfo and used for every table name and primary key
     * lookup.
     */
    protected DBItem.DBInfo mDbInfo;

    protected Storage() {
        // getDBInfo runs before subclass fields are initialized, so an override must not depend on
        // instance state, as the static dbInfo fields do not.
        mDbInfo = getDBInfo();
        StorageDbHelper.registerTable(mDbInfo);
    }

    public abstract DBItem.DBInfo getDBInfo();

    public abstract T getNewItem();

    /** The event sent after adds; null (the default) sends none. Likewise for the two below. */
    public EventId getAddEventId() {
        return null;
    }

    public EventId getMODEventId() {
        return null;
    }

    public EventId getDELEventId() {
        return null;
    }

    protected SQLiteDatabase getDb() {
        // Looked up on every call rather than cached, so a change of current database applies to
        // the next operation.
        return StorageManager.getInstance().getCurDb();
    }

    private void sendEvent(EventId eventId, List<T> items) {
        // A null id or an empty list sends nothing, so list writes that changed no row stay
        // silent.
        if (eventId != null && !items.isEmpty()) {
            EventCenter.getInstance().sendEventWithData(eventId, items);
        }
    }

    public long add(T item) {
        return add(item, true);
    }

    public long add(T item, boolean bSendEvent) {
        long rowId = insert(getDb(), item);
        // -1 is SQLiteDatabase.insert's failure value; no event is sent then, and the item keeps
        // whatever row id it had.
        if (rowId != -1 && bSendEvent) {
            sendEvent(getAddEventId(), Collections.singletonList(item));
        }
        return rowId;
    }

    /** Inserts the item and gives it its row id; -1 when the insert failed. */
    private long insert(SQLiteDatabase db, T item) {
        long rowId = db.insert(mDbInfo.tableName, null, item.getContentValues());
        if (rowId != -1) {
            item.setRowId(rowId);
        }
        return rowId;
    }

    private boolean updateRow(SQLiteDatabase db, T item) {
        // True when at least one row matched the item's where clause; the key column is left out
        // of the values.
        return db.update(mDbInfo.tableName, withoutKey(item), item.getWhereClause(), item.getWhereValues()) > 0;
    }

    /** Writes each item in one transaction; returns the items whose write did something. */
    private List<T> writeEach(Collection<T> items, BiPredicate<SQLiteDatabase, T> write) {
        List<T> written = new ArrayList<T>();
        SQLiteDatabase db = getDb();
        // All writes commit together: if one throws, endTransaction without
        // setTransactionSuccessful rolls the whole batch back, and the exception reaches the
        // caller before any event is sent.
        db.beginTransaction();
        try {
            for (T item : items) {
                if (write.test(db, item)) {
                    written.add(item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return written;
    }

    public int addList(List<T> items) {
        return addList(items, true);
    }

    public int addList(List<T> items, boolean bSendEvent) {
        // Items whose insert returned -1 are left out of the event and the count; for example, 5
        // items with 1 failure return 4.
        List<T> added = writeEach(items, (db, item) -> insert(db, item) != -1);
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
        // exist and the write that follows are separate statements outside any transaction.
        if (exist(item)) {
            return update(item, bSendEvent) > 0;
        }
        return add(item, bSendEvent) != -1;
    }

    public void addOrUpdateList(List<T> itemList) {
        addOrUpdateList(itemList, true);
    }

    public void addOrUpdateList(List<T> itemList, boolean bSendEvent) {
        List<T> updated = new ArrayList<T>();
        List<T> added = writeEach(itemList, (db, item) -> {
            // The update is tried first; an item whose row matched goes to updated and returns
            // false, so it is not also counted as added.
            if (updateRow(db, item)) {
                updated.add(item);
                return false;
            }
            return insert(db, item) != -1;
        });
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
        // The count can exceed 1 when the where clause matches several rows, yet the event holds
        // only this one item.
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
        List<T> updated = writeEach(items, this::updateRow);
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
        List<T> deleted = writeEach(items, (db, item) -> db.delete(mDbInfo.tableName, item.getWhereClause(), item.getWhereValues()) > 0);
        if (bSendEvent) {
            sendEvent(getDELEventId(), deleted);
        }
        return deleted.size();
    }

    public int delAll() {
        // Empties the table without sending a delete event, whatever the subclass's event id.
        return getDb().delete(mDbInfo.tableName, null, null);
    }

    public boolean exist(T item) {
        // Limit 1 stops after the first match; the item exists if the cursor has a row.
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

    /**
     * Rows whose time column is today or later; the column holds milliseconds.
     */
    protected int countSince(String timeColumn) {
        Calendar today = Calendar.getInstance();
        // Clearing these fields in the default time zone gives local midnight; at 14:25 the
        // threshold is 00:00 of that day.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The count comes from loading and converting every matching row, not from a COUNT query.
        return getSelectItemList(timeColumn + " >= ?", new String[]{"" + today.getTimeInMillis()}).size();
    }

    public List<T> getAllItem() {
        return getSelectItemList(null, null);
    }

    public List<T> getSelectItemList(String selection, String[] selectionArgs) {
        return getSelectItemList(selection, selectionArgs, null, null);
    }

    public List<T> getSelectItemList(String selection, String[] selectionArgs, String orderBy, String limit) {
        // A null selection, order or limit means all rows, no ordering and no cap; the limit is a
        // string such as "1".
        return readItems(getDb().query(mDbInfo.tableName, null, selection, selectionArgs, null, null, orderBy, limit));
    }

    public List<T> rawQueryItemList(String sql, String[] selectionArgs) {
        return readItems(getDb().rawQuery(sql, selectionArgs));
    }

    /**
     * Takes ownership of the cursor and closes it even when conversion throws; an empty cursor
     * yields an empty list, never null.
     */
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
