/*
 * Stores int and Integer fields in an INTEGER column, with one shared instance bound to both types
 * by the registry. normalize and denormalize are identities, so the value written is the field
 * value, and getInt performs the read.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Integer} values.
 */
public class IntegerAdapter implements TypeAdapter2<Integer, Integer> {

    @Override
    public Integer toColumnValue(Integer integer) {
        return normalize(integer);
    }

    @Override
    public Integer fromColumnValue(Integer integer, ClassLoader classLoader) {
        return denormalize(integer, classLoader);
    }

    @Override
    public Integer readFromCursor(Cursor cursor, int columnIndex) {
        return readInt(cursor, columnIndex);
    }

    public Integer normalize(Integer fieldValue) {
        // Returns its argument unchanged; null passes through as null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Integer readInt(Cursor cursor, int columnIndex) {
        // getInt returns a primitive that is boxed here, so the result is never null.
        return cursor.getInt(columnIndex);
    }

    public Integer denormalize(Integer columnValue, ClassLoader loader) {
        return columnValue;
    }

}
