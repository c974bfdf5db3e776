/*
 * Stores List fields as a BLOB produced by ObjectSerializer. The registry marks List and ArrayList
 * as assignable, and later registrations are checked first. A List class without its own adapter
 * therefore resolves here before reaching the Serializable adapter.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

import com.tencent.bible.utils.ObjectSerializer;

import java.util.List;

/**
 * Adapter for saving/restoring {@link java.util.List} values.
 */
public class ListAdapter2 implements TypeAdapter2<List, byte[]> {

    @Override
    public byte[] readFromCursor(Cursor cursor, int columnIndex) {
        return readBlob(cursor, columnIndex);
    }

    public byte[] readBlob(Cursor cursor, int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public List fromColumnValue(byte[] bytes, ClassLoader loader) {
        // The caller's class loader is passed on to bytesToList together with the raw blob.
        return ObjectSerializer.bytesToList(bytes, loader);
    }

    @Override
    public byte[] toColumnValue(List list) {
        return ObjectSerializer.listToBytes(list);
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }

}
