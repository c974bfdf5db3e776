/*
 * Lists the database operations the library relies on: transactions, raw queries with selection
 * arguments, inserts, SQL with or without bound arguments, state checks, closing and write-ahead
 * logging.
 */
package com.tencent.bible.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The database calls the library makes.
 */
public interface SqlDatabase {

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    Cursor rawQuery(String sql, String[] selectionArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    void execSQL(String sql);

    void execSQLWithArgs(String sql, Object[] bindArgs);

    boolean isReadOnly();

    boolean isOpen();

    String getPath();

    void close();

    boolean enableWriteAheadLogging();
}
