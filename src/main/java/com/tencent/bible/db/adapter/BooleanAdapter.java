package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Adapter for saving/restoring {@link Boolean} values.
 */
public class BooleanAdapter implements TypeAdapter2<Boolean, Integer> {

    /**
     * SQLite has no boolean column type, so booleans are kept as 0/1 in an INTEGER column.
     */
    @Override
    public Integer toColumnValue(Boolean aBoolean) {
        return toInteger(aBoolean);
    }

    @Override
    public Boolean fromColumnValue(Integer integer, ClassLoader loader) {
        return toBoolean(integer, loader);
    }

    @Override
    public Integer readFromCursor(Cursor cursor, int columnIndex) {
        return readInteger(cursor, columnIndex);
    }

    public Integer readInteger(Cursor cursor, int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    /**
     * Method converts value returned from database to {@link Boolean}.
     *
     * @param columnValue value obtained from database column.
     * @param loader      class loader, useful for deserializing custom classes.
     *
     * @return deserialized value.
     */
    public Boolean toBoolean(Integer columnValue, ClassLoader loader) {
        // Only 1 reads back as true; any other stored integer, such as 2 or -1, becomes false.
        return columnValue == 1;
    }

    /**
     * Method converts {@link Boolean} value to data type, that will be inserted into database.
     *
     * @param fieldValue field value which need to be serialized.
     *
     * @return serialized value.
     */
    public Integer toInteger(Boolean fieldValue) {
        // Null stays null so the column can hold SQL NULL; true is stored as 1 and false as 0.
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

}
