/*
 * Stores double and Double fields in a REAL column, and the registry binds both to one shared
 * instance. normalize and denormalize return their argument, so the database holds the field value
 * itself and getDouble is the only read step.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Double} values.
 */
public class DoubleAdapter implements TypeAdapter2<Double, Double> {

    @Override
    public Double toColumnValue(Double aDouble) {
        return normalize(aDouble);
    }

    @Override
    public Double fromColumnValue(Double aDouble, ClassLoader classLoader) {
        return denormalize(aDouble, classLoader);
    }

    @Override
    public Double readFromCursor(Cursor cursor, int columnIndex) {
        return readDouble(cursor, columnIndex);
    }

    public Double normalize(Double fieldValue) {
        // Returns its argument unchanged; null stays null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }

    public Double readDouble(Cursor cursor, int columnIndex) {
        // The primitive returned by getDouble is boxed, so this method never yields null.
        return cursor.getDouble(columnIndex);
    }

    public Double denormalize(Double columnValue, ClassLoader loader) {
        return columnValue;
    }

}
