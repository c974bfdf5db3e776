/*
 * Stores Parcelable fields as a BLOB. toColumnValue turns the object into bytes through
 * ObjectSerializer, readFromCursor returns the raw blob, and fromColumnValue rebuilds the object
 * with the given loader. Parcelable is checked last among the registry's assignable types, so a
 * class that is also Serializable resolves elsewhere.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;
import android.os.Parcelable;

import com.tencent.bible.utils.ObjectSerializer;

/**
 * Adapter for saving/restoring {@link android.os.Parcelable} values.
 */
public class ParcelableAdapter implements TypeAdapter2<Parcelable, byte[]> {

    @Override
    public byte[] readFromCursor(Cursor cursor, int columnIndex) {
        return readBlob(cursor, columnIndex);
    }

    @Override
    public byte[] toColumnValue(Parcelable parcelable) {
        return ObjectSerializer.parcelableToBytes(parcelable);
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }

    public byte[] readBlob(Cursor cursor, int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public Parcelable fromColumnValue(byte[] bytes, ClassLoader loader) {
        // The loader is handed to bytesToParcelable along with the bytes.
        return ObjectSerializer.bytesToParcelable(bytes, loader);
    }

}
