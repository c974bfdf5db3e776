package com.tencent.bible.db.adapter;

import android.database.Cursor;

/**
 * Class to convert object field value for storing to SQLite and back.
 * Column value is an value that will actually be stored in database.
 */
public interface TypeAdapter2<FieldType, ColumnType> {

    /**
     * Method converts object field value to form,
     * that can be inserted in database.
     *
     * @param fieldValue field value which need to be serialized.
     *
     * @return serialized value.
     */
    ColumnType toColumnValue(FieldType fieldValue);

    /**
     * Method converts column value obtained from cursor to Java object.
     *
     * @param columnValue value obtained from database column.
     * @param loader      class loader, useful for deserializing custom classes.
     *
     * @return deserialized value.
     */
    FieldType fromColumnValue(ColumnType columnValue, ClassLoader loader);

    /**
     * Method reads column value from {@link Cursor}.
     *
     * @param cursor      cursor obtained from select statement or rawQuery.
     * @param columnIndex index of column to read.
     *
     * @return value read from cursor.
     */
    ColumnType readFromCursor(Cursor cursor, int columnIndex);

    /**
     * This method return SQL column type according to field value type.
     *
     * @return SQL column type.
     */
    String getSqlType();

}
