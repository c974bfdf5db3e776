/*
 * Stores java.sql.Date fields as epoch milliseconds in an INTEGER column. getTime produces the
 * number on write, getLong reads it back, and the java.sql.Date(long) constructor rebuilds the
 * value, so one second past the epoch is stored as 1000.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.sql.Date} values.
 */

public class SqlDateAdapter implements TypeAdapter2<java.sql.Date, Long> {

    @Override
    public Long toColumnValue(java.sql.Date date) {
        return dateToLong(date);
    }

    @Override
    public java.sql.Date fromColumnValue(Long aLong, ClassLoader loader) {
        return longToDate(aLong, loader);
    }

    @Override
    public Long readFromCursor(Cursor cursor, int columnIndex) {
        return readLong(cursor, columnIndex);
    }

    public Long dateToLong(java.sql.Date date) {
        // A null date stays null instead of becoming 0.
        return date == null ? null : date.getTime();
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Long readLong(Cursor cursor, int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    public java.sql.Date longToDate(Long columnValue, ClassLoader loader) {
        // columnValue is unboxed, so it must be non-null.
        return new java.sql.Date(columnValue);
    }

}
