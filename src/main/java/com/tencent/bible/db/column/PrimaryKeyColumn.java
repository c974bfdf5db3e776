/*
 * Treats a primary-key field as a column. Its name is the first non-empty of name, column and
 * columnName, or else the field name. It records whether the key uses auto-increment.
 */
package com.tencent.bible.db.column;

import android.text.TextUtils;

import com.tencent.bible.db.annotation.PrimaryKey;

import java.lang.reflect.Field;

/**
 * A field of the primary key.
 */
public class PrimaryKeyColumn extends FieldColumn {

    private final boolean autoIncrement;

    public PrimaryKeyColumn(Class<?> clazz, Field field) {
        super(field, keyNameOf(field));
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        // strategy wins unless it is left at ASSIGN, and then type is used. For example, strategy
        // 1 with type 3 gives 3, so autoIncrement is true. No annotation means ASSIGN.
        int strategy = key == null ? PrimaryKey.STRATEGY_ASSIGN
                : key.strategy() != PrimaryKey.STRATEGY_ASSIGN ? key.strategy() : key.type();
        autoIncrement = strategy == PrimaryKey.STRATEGY_AUTO_INCREMENT;
    }

    private static String keyNameOf(Field field) {
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        if (key != null) {
            for (String name : new String[]{key.name(), key.column(), key.columnName()}) {
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        return field.getName();
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }
}
