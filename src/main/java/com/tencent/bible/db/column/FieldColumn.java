/*
 * Wraps one reflected field as a table column. The column name comes from @Column or else the
 * field name. The SQL type and the value conversion come from the adapter that the registry gives
 * for the field's declared type. putTo turns the field into a ContentValues entry for writing, and
 * readFrom sets the field back from a cursor row. Both go through getColumnValue or the adapter,
 * so the adapter decides how a value is stored.
 */
package com.tencent.bible.db.column;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.bible.db.adapter.TypeAdapter2;
import com.tencent.bible.db.adapter.TypeAdapterRegistry;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.exception.DBException;

import java.lang.reflect.Field;

/**
 * A field stored as a column: its name, SQL type and the conversion of its value.
 */
public class FieldColumn {

    protected final Field field;
    protected final String columnName;
    private final TypeAdapter2 adapter;

    public FieldColumn(Class<?> clazz, Field field) {
        // The column name is resolved once here and kept for every later read and write.
        this(field, columnNameOf(field));
    }

    protected FieldColumn(Field field, String columnName) {
        this.field = field;
        this.columnName = columnName;
        // The adapter is picked once by the field's declared type, not by the runtime class of its
        // value.
        this.adapter = TypeAdapterRegistry.getAdapter(field.getType());
        // This lets the reflective get and set below reach private fields; an
        // IllegalAccessException from them is rethrown as DBException.
        field.setAccessible(true);
    }

    private static String columnNameOf(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            // A @Column with an empty name falls back to the field name, the same as no
            // annotation.
            if (!TextUtils.isEmpty(column.name())) {
                return column.name();
            }
        }
        return field.getName();
    }

    public static boolean isColumn(Field field) {
        return field.getAnnotation(Column.class) != null;
    }

    public String getColumnName() {
        return columnName;
    }

    public Field getField() {
        return field;
    }

    public String getSqlType() {
        return adapter.getSqlType();
    }

    /**
     * @return the value stored for the entity's field, as the column holds it
     */
    @SuppressWarnings("unchecked")
    public Object getColumnValue(Object entity) {
        try {
            Object value = field.get(entity);
            // A null field is returned as null without calling the adapter, so adapters never
            // convert null.
            return value == null ? null : adapter.toColumnValue(value);
        } catch (IllegalAccessException e) {
            throw new DBException(e);
        }
    }

    public void putTo(ContentValues values, Object entity) {
        // The ContentValues overload is chosen by the boxed type the adapter returned. Any type
        // not listed is stored as its String.valueOf text; for example, a Character 'x' is stored
        // as "x".
        Object value = getColumnValue(entity);
        if (value == null) {
            // An explicit null is put rather than leaving the key out, so the column is written as
            // SQL NULL.
            values.putNull(columnName);
        } else if (value instanceof Integer) {
            values.put(columnName, (Integer) value);
        } else if (value instanceof Long) {
            values.put(columnName, (Long) value);
        } else if (value instanceof Short) {
            values.put(columnName, (Short) value);
        } else if (value instanceof Byte) {
            values.put(columnName, (Byte) value);
        } else if (value instanceof Double) {
            values.put(columnName, (Double) value);
        } else if (value instanceof Float) {
            values.put(columnName, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(columnName, (Boolean) value);
        } else if (value instanceof byte[]) {
            values.put(columnName, (byte[]) value);
        } else {
            values.put(columnName, String.valueOf(value));
        }
    }

    /**
     * Sets the entity's field from the cursor's column. A SQL null leaves a primitive field as
     * it is.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(Cursor cursor, int index, Object entity, ClassLoader loader) {
        try {
            // A SQL NULL is handled before the adapter reads the cursor, so the adapter only sees
            // non-null cells.
            if (cursor.isNull(index)) {
                // A primitive field cannot hold null, so it keeps its current value instead of
                // failing in field.set.
                if (!field.getType().isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            // The raw cursor value is read first and then converted with the given class loader.
            Object value = adapter.fromColumnValue(adapter.readFromCursor(cursor, index), loader);
            // The same primitive guard applies when the adapter itself returns null.
            if (value != null || !field.getType().isPrimitive()) {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DBException(e);
        }
    }
}
