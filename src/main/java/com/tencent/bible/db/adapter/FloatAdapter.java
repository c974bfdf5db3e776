/*
 * Stores float and Float fields in a REAL column, with both types bound to one shared instance by
 * the registry. Writing and decoding return the value as given; reading uses getFloat, so the
 * column value comes back at float precision.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Float} values.
 */
public class FloatAdapter implements TypeAdapter2<Float, Float> {

    @Override
    public Float toColumnValue(Float aFloat) {
        return normalize(aFloat);
    }

    @Override
    public Float fromColumnValue(Float aFloat, ClassLoader classLoader) {
        return denormalize(aFloat, classLoader);
    }

    @Override
    public Float readFromCursor(Cursor cursor, int columnIndex) {
        return readFloat(cursor, columnIndex);
    }

    public Float normalize(Float fieldValue) {
        // Identity on write; a null Float passes through as null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }

    public Float readFloat(Cursor cursor, int columnIndex) {
        // The primitive from getFloat is boxed, so the result is never null.
        return cursor.getFloat(columnIndex);
    }

    public Float denormalize(Float fieldValue, ClassLoader loader) {
        return fieldValue;
    }

}
