/*
 * Stores long and Long fields in an INTEGER column, with one shared instance bound to both types
 * by the registry. Values pass through normalize and denormalize unchanged, and reading uses
 * getLong, so the full 64-bit range is kept.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Long} values.
 */
public class LongAdapter implements TypeAdapter2<Long, Long> {

    @Override
    public Long toColumnValue(Long aLong) {
        return normalize(aLong);
    }

    @Override
    public Long fromColumnValue(Long aLong, ClassLoader classLoader) {
        return denormalize(aLong, classLoader);
    }

    @Override
    public Long readFromCursor(Cursor cursor, int columnIndex) {
        return readLong(cursor, columnIndex);
    }

    public Long normalize(Long fieldValue) {
        // Returns its argument unchanged; null stays null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Long readLong(Cursor cursor, int columnIndex) {
        // The primitive from getLong is boxed, so the result is never null.
        return cursor.getLong(columnIndex);
    }

    public Long denormalize(Long columnValue, ClassLoader loader) {
        return columnValue;
    }

}
