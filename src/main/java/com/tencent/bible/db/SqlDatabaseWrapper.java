/*
 * Adapts an Android SQLiteDatabase to the SqlDatabase interface by forwarding each call unchanged
 * to one wrapped instance. The constructor requires that instance to be non-null, and it is never
 * replaced. Transactions follow the platform order: beginTransaction, then
 * setTransactionSuccessful, then endTransaction, which commits only if the transaction was marked
 * successful.
 */
package com.tencent.bible.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlDatabaseWrapper implements SqlDatabase {
    private SQLiteDatabase database;

    public SqlDatabaseWrapper(final SQLiteDatabase database) {
        if (null == database) {
            throw new IllegalArgumentException("SQLiteDatabase cannot be null!");
        }

        this.database = database;
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public Cursor rawQuery(final String sql, final String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    @Override
    public long insert(final String table, final String nullColumnHack, final ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    @Override
    public void execSQL(final String sqlString) {
        database.execSQL(sqlString);
    }

    @Override
    public void execSQLWithArgs(final String sqlString, final Object[] bindArgs) {
        // bindArgs fill the ? placeholders in order, unlike execSQL above, which takes no
        // arguments.
        database.execSQL(sqlString, bindArgs);
    }

    @Override
    public boolean isReadOnly() {
        return database.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public void close() {
        // Closes the wrapped SQLiteDatabase itself, not only this wrapper.
        database.close();
    }

    @Override
    public boolean enableWriteAheadLogging() {
        // The platform returns false when WAL cannot be turned on, for example for an in-memory
        // database.
        return database.enableWriteAheadLogging();
    }
}
