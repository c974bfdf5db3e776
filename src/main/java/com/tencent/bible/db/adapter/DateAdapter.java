/*
 * Stores java.util.Date fields as milliseconds since the epoch in an INTEGER column. getTime
 * produces the number on write, getLong reads it back, and the Date(long) constructor rebuilds the
 * object, so a Date one second past the epoch is stored as 1000.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

import java.util.Date;

/**
 * Adapter for saving/restoring {@link java.util.Date} values.
 */
public class DateAdapter implements TypeAdapter2<java.util.Date, Long> {

    @Override
    public Long toColumnValue(java.util.Date date) {
        return dateToLong(date);
    }

    @Override
    public Date fromColumnValue(Long aLong, ClassLoader loader) {
        return longToDate(aLong, loader);
    }

    @Override
    public Long readFromCursor(Cursor cursor, int columnIndex) {
        return readLong(cursor, columnIndex);
    }

    public Long dateToLong(java.util.Date date) {
        // A null Date stays null instead of becoming 0.
        return date == null ? null : date.getTime();
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Long readLong(Cursor cursor, int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    public java.util.Date longToDate(Long columnValue, ClassLoader loader) {
        // columnValue is unboxed, so it must be non-null.
        return new java.util.Date(columnValue);
    }

}
