/*
 * Stores byte and Byte fields in an SQLite INTEGER column, and the registry binds both to one
 * shared instance. Writing and decoding return the value unchanged, so the only conversion is on
 * reading the cursor.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link java.lang.Byte} values.
 */
public class ByteAdapter implements TypeAdapter2<Byte, Byte> {

    @Override
    public Byte toColumnValue(Byte b) {
        return normalize(b);
    }

    @Override
    public Byte fromColumnValue(Byte b, ClassLoader classLoader) {
        return denormalize(b, classLoader);
    }

    @Override
    public Byte readFromCursor(Cursor cursor, int columnIndex) {
        return readByte(cursor, columnIndex);
    }

    public Byte normalize(Byte fieldValue) {
        return fieldValue;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Byte readByte(Cursor cursor, int columnIndex) {
        // The int from getInt is narrowed to its low 8 bits, so a stored 300 reads back as 44 and
        // a stored 200 as -56.
        return (byte) cursor.getInt(columnIndex);
    }

    public Byte denormalize(Byte columnValue, ClassLoader loader) {
        return columnValue;
    }

}
