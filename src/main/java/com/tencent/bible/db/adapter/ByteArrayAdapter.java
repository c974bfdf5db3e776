/*
 * Stores byte[] fields as a BLOB with no conversion: the array goes to the column as given, and
 * fromColumnValue returns the bytes read by getBlob.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter to save byte arrays as BLOB to SQLite database.
 */
public class ByteArrayAdapter implements TypeAdapter2<byte[], byte[]> {

    @Override
    public byte[] readFromCursor(Cursor cursor, int columnIndex) {
        return readBlob(cursor, columnIndex);
    }

    @Override
    public byte[] toColumnValue(byte[] bytes) {
        // Returns the caller's array reference, not a copy.
        return bytes;
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }

    public byte[] readBlob(Cursor cursor, int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public byte[] fromColumnValue(byte[] bytes, ClassLoader loader) {
        return bytes;
    }

}
