/*
 * Stores String fields in a TEXT column unchanged. TEXT is also the type that the registry's
 * getSqlType returns for classes with no adapter. normalize and denormalize are identities, and
 * getString is the only read step.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.String} values.
 */
public class StringAdapter implements TypeAdapter2<String, String> {

    @Override
    public String toColumnValue(String s) {
        return normalize(s);
    }

    @Override
    public String fromColumnValue(String s, ClassLoader classLoader) {
        return denormalize(s, classLoader);
    }

    @Override
    public String readFromCursor(Cursor cursor, int columnIndex) {
        return readString(cursor, columnIndex);
    }

    public String normalize(String fieldValue) {
        // Returns its argument unchanged; null stays null.
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }

    public String readString(Cursor cursor, int columnIndex) {
        // The string is returned exactly as getString yields it, with no trimming or decoding.
        return cursor.getString(columnIndex);
    }

    public String denormalize(String columnValue, ClassLoader loader) {
        return columnValue;
    }

}
