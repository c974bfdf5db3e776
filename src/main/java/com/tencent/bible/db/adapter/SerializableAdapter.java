/*
 * Stores Serializable fields as a BLOB through ObjectSerializer, which handles encoding on write
 * and decoding after getBlob on read. In the registry, Serializable is checked after List and
 * ArrayList but before Parcelable.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

import com.tencent.bible.utils.ObjectSerializer;

import java.io.Serializable;

/**
 * Adapter for saving/restoring {@link java.io.Serializable} values.
 */
public class SerializableAdapter implements TypeAdapter2<Serializable, byte[]> {

    @Override
    public byte[] readFromCursor(Cursor cursor, int columnIndex) {
        return readBlob(cursor, columnIndex);
    }

    @Override
    public byte[] toColumnValue(Serializable serializable) {
        return ObjectSerializer.serializableToBytes(serializable);
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }

    public byte[] readBlob(Cursor cursor, int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public Serializable fromColumnValue(byte[] bytes, ClassLoader loader) {
        // The loader argument is not used; bytesToSerializable receives only the bytes.
        return ObjectSerializer.bytesToSerializable(bytes);
    }

}
