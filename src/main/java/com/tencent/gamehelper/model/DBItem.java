/*
 * Turns a subclass's instance fields into an SQLite table. initAutoDBInfo collects the f_ fields
 * of a class once and getCreateSql builds the table from them. getContentValues and convertFrom
 * move a row to and from Android's ContentValues and Cursor, while getWhereClause and
 * getWhereValues pick out the row to update or delete. Each subclass keeps one static DBInfo,
 * returns it from getDBInfo, and stores the row id in its primary key field.
 */
package com.tencent.gamehelper.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the per-user database. Every instance field named "f_..." is a column of the table
 * named after the class.
 */
public abstract class DBItem {

    /**
     * Column description shared by all rows of one class: the table name, the name of the field
     * marked as key (null if none is marked) and the column fields.
     */
    public static class DBInfo {
        public String tableName;
        public String primaryKey;
        public List<Field> fields = new ArrayList<Field>();
    }

    public abstract DBInfo getDBInfo();

    public abstract void setRowId(long rowId);

    public abstract long getRowId();

    /**
     * Names of the columns that identify the row for update and delete; the primary key unless
     * a row type names others.
     */
    public String[] getWhereArgs() {
        return new String[]{getDBInfo().primaryKey};
    }

    public static DBInfo initAutoDBInfo(Class<?> cls) {
        DBInfo info = new DBInfo();
        info.tableName = cls.getSimpleName();
        // Walks up from the class through its superclasses and stops before DBItem, so inherited
        // columns are included. A class's own fields are added before those of its parents.
        for (Class<?> c = cls; c != null && c != DBItem.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static and final fields, such as dbInfo and CREATE_TABLE, are not columns, and
                // neither is any field whose name lacks the f_ prefix.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !field.getName().startsWith("f_")) {
                    continue;
                }
                // Lets the later reflective get and set calls reach fields that are not public.
                field.setAccessible(true);
                DBFieldAnnotation annotation = field.getAnnotation(DBFieldAnnotation.class);
                if (annotation != null && annotation.primaryKey() == 1) {
                    // If several fields are marked as key, the last one seen wins.
                    info.primaryKey = field.getName();
                }
                info.fields.add(field);
            }
        }
        return info;
    }

    public static String getCreateSql(DBInfo info) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.tableName).append(" (");
        for (int i = 0; i < info.fields.size(); i++) {
            Field field = info.fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            // Example: a long f_id marked as key gives "f_id INTEGER PRIMARY KEY AUTOINCREMENT",
            // and a String f_jsonData gives "f_jsonData TEXT".
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field.getName().equals(info.primaryKey)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            DBFieldAnnotation annotation = field.getAnnotation(DBFieldAnnotation.class);
            // Only a non-empty default is written. Single quotes are doubled so the value stays
            // one SQL string literal.
            if (annotation != null && !TextUtils.isEmpty(annotation.defValue())) {
                sql.append(" DEFAULT '").append(annotation.defValue().replace("'", "''")).append('\'');
            }
        }
        return sql.append(')').toString();
    }

    /**
     * int, long, short, boolean and any type not listed fall through to INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    public void convertFrom(Cursor cursor) {
        try {
            for (Field field : getDBInfo().fields) {
                int index = cursor.getColumnIndex(field.getName());
                // Columns missing from the cursor's projection are skipped, and their fields keep
                // their current values.
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == long.class) {
                    field.setLong(this, cursor.getLong(index));
                } else if (type == int.class) {
                    field.setInt(this, cursor.getInt(index));
                } else if (type == boolean.class) {
                    // Booleans are stored as 0 or 1, and any non-zero integer reads back as true.
                    field.setBoolean(this, cursor.getInt(index) != 0);
                } else if (type == short.class) {
                    field.setShort(this, cursor.getShort(index));
                } else if (type == float.class) {
                    field.setFloat(this, cursor.getFloat(index));
                } else if (type == double.class) {
                    field.setDouble(this, cursor.getDouble(index));
                } else if (type == byte[].class) {
                    field.set(this, cursor.getBlob(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Column values of this row; the primary key only once the row has one.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        DBInfo info = getDBInfo();
        try {
            for (Field field : info.fields) {
                String name = field.getName();
                // For a new row (id 0 or below) the key is left out so SQLite's autoincrement
                // assigns one. Once the row has an id, the key is written so that id is kept.
                if (name.equals(info.primaryKey) && getRowId() <= 0) {
                    continue;
                }
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Values of the getWhereArgs() columns, in the same order.
     */
    public String[] getWhereValues() {
        String[] columns = getWhereArgs();
        String[] values = new String[columns.length];
        try {
            for (int i = 0; i < columns.length; i++) {
                Object value = null;
                for (Field field : getDBInfo().fields) {
                    if (field.getName().equals(columns[i])) {
                        value = field.get(this);
                        break;
                    }
                }
                if (value instanceof Boolean) {
                    // Matches the 0 or 1 that getContentValues stores for booleans, so a boolean
                    // where column compares like for like; for example, a long 123 becomes "123".
                    value = (Boolean) value ? 1 : 0;
                }
                values[i] = String.valueOf(value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public String getWhereClause() {
        // Example: where columns f_roleId and f_gameId give "f_roleId = ? AND f_gameId = ?", and
        // getWhereValues fills the placeholders in the same order.
        return TextUtils.join(" = ? AND ", getWhereArgs()) + " = ?";
    }
}
