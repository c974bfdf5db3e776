/*
 * Stores short and Short fields in an INTEGER column, with one shared instance bound to both types
 * by the registry. Write and decode return the value unchanged, and getShort performs the only
 * conversion when the cursor is read.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Short} values.
 */
public class ShortAdapter implements TypeAdapter2<Short, Short> {

    @Override
    public Short toColumnValue(Short aShort) {
        return normalize(aShort);
    }

    @Override
    public Short fromColumnValue(Short aShort, ClassLoader classLoader) {
        return denormalize(aShort, classLoader);
    }

    @Override
    public Short readFromCursor(Cursor cursor, int columnIndex) {
        return readShort(cursor, columnIndex);
    }

    public Short normalize(Short fieldValue) {
        // Returns its argument unchanged; a null Short stays null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Short readShort(Cursor cursor, int columnIndex) {
        // getShort returns a primitive that is boxed here, so the result is never null.
        return cursor.getShort(columnIndex);
    }

    public Short denormalize(Short columnValue, ClassLoader loader) {
        return columnValue;
    }

}
