/*
 * Stores char and Character fields as their UTF-16 code unit in an INTEGER column, so 'A' is
 * written as 65 and 65 is read back as 'A'. The registry binds both types to one shared instance.
 */
package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link Character} values.
 */
public class CharacterAdapter implements TypeAdapter2<Character, Integer> {

    @Override
    public Integer toColumnValue(Character c) {
        return charToInt(c);
    }

    @Override
    public Character fromColumnValue(Integer integer, ClassLoader loader) {
        return intToChar(integer, loader);
    }

    @Override
    public Integer readFromCursor(Cursor cursor, int columnIndex) {
        return readInt(cursor, columnIndex);
    }

    public Integer charToInt(Character c) {
        // A null Character stays null instead of becoming 0.
        return (c == null) ? null : (int) c;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    public Integer readInt(Cursor cursor, int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    public Character intToChar(Integer columnValue, ClassLoader classLoader) {
        // columnValue is unboxed, so it must be non-null, and the int is narrowed to 16 bits:
        // 65601 becomes 'A', because 65601 - 65536 = 65.
        return (char) (int) columnValue;
    }

}
