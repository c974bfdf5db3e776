package com.tencent.bible.db.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.bible.db.adapter.TypeAdapterRegistry;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.db.annotation.Version;
import com.tencent.bible.db.column.PrimaryKeyColumn;
import com.tencent.bible.db.column.FieldColumn;
import com.tencent.bible.db.DatabaseConfig;
import com.tencent.bible.utils.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Assist class for table operation.
 */
public class TableUtils {

    private static ConcurrentHashMap<Class, String> tableNameCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, ConcurrentHashMap<String, FieldColumn>> columnCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, ArrayList<PrimaryKeyColumn>> fieldListCache = new ConcurrentHashMap<>();

    /**
     * Get table name of clazz. If tableName is not empty it is returned as is, otherwise the
     * name from annotation {@link Table#name()} is used, falling back to the lower-cased class
     * name with '.' replaced by '_'.
     *
     * @param clazz the table corresponds to
     * @param tableName explicitly given name, may be empty
     * @return tableName name
     */
    public static String getTableName(Class<?> clazz, String tableName) {

        String _tableName;
        // An explicit name bypasses the cache and is never stored, so only derived names are
        // cached per class.
        if (TextUtils.isEmpty(tableName)) {
            _tableName = tableNameCache.get(clazz);
            if (TextUtils.isEmpty(_tableName)) {
                Table tableAnnotation = clazz.getAnnotation(Table.class);

                if (tableAnnotation != null && !TextUtils.isEmpty(tableAnnotation.name())) {
                    _tableName = tableAnnotation.name();
                } else {
                    // Unannotated or blank-named class, e.g. com.foo.UserInfo becomes
                    // "com_foo_userinfo".
                    _tableName = clazz.getName().toLowerCase().replace('.', '_');
                }

                tableNameCache.put(clazz, _tableName);
            }
        } else {
            _tableName = tableName;
        }

        return _tableName;
    }

    /**
     * Get table version.
     *
     * @param clazz the table corresponds to
     * @return table version or 1 if not specified
     * @see Table#version()
     */
    public static int getVersion(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            return table.version();
        }
        return 1;
    }

    /**
     * Whether the table is to be created automatically.
     *
     * @param clazz the table corresponds to
     * @return the value of {@link Table#autoCreate()}, false if not annotated
     */
    public static boolean isAutoCreate(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            return table.autoCreate();
        }
        return false;
    }

    /**
     * Whether the database or table is read only.
     *
     * @param clazz the table corresponds to
     * @return true means read only
     * @see Table#accessMode()
     */
    public static boolean isReadOnly(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            // Only accessMode 2 counts as read-only; any other value, or no annotation, is
            // writable.
            return table.accessMode() == 2;
        }
        return false;
    }

    /**
     * Collect all columns of the class and its superclasses.
     *
     * @param clazz parent class of table
     * @param config {@link DatabaseConfig}
     * @return Map&lt;String, FieldColumn&gt; key is the column name
     */
    public static synchronized ConcurrentHashMap<String, FieldColumn> getColumnMap(Class<?> clazz, DatabaseConfig config) {

        ConcurrentHashMap<String, FieldColumn> columnMap;
        if (columnCache.containsKey(clazz.getCanonicalName())) {
            columnMap = columnCache.get(clazz.getCanonicalName());
        } else {
            columnMap = new ConcurrentHashMap<>();
            // If collecting throws partway, the exception propagates and nothing is cached here.
            collectColumns(clazz, columnMap, config);
            columnCache.put(clazz.getCanonicalName(), columnMap);
        }

        return columnMap;
    }

    /**
     * Walks from the subclass up to Object. A subclass column shadows a superclass column with the
     * same name because the first one stored is kept.
     */
    private static void collectColumns(Class<?> clazz,
                                       ConcurrentHashMap<String, FieldColumn> fields,
                                       DatabaseConfig config) {
        if (clazz == null || Object.class.equals(clazz)) {
            return;
        }

        try {
            Field[] declaredFields = clazz.getDeclaredFields();

            for (Field field : declaredFields) {

                // Ignores the static fields.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                // Only column fields of a supported type are collected
                if (FieldColumn.isColumn(field) && TypeAdapterRegistry.hasAdapter(field.getType())) {
                    FieldColumn fieldInfo = new FieldColumn(clazz, field);
                    if (!fields.containsKey(fieldInfo.getColumnName())) {
                        fields.put(fieldInfo.getColumnName(), fieldInfo);
                    }
                }
            }

            // Recurses after this class's fields, which gives the subclass its precedence.
            collectColumns(clazz.getSuperclass(), fields, config);

        } catch (Throwable tr) {
            Logger.log("TableUtils", tr.getMessage(), tr);
            throw new RuntimeException(tr.getMessage(), tr);
        }
    }

    /**
     * Get the primary key columns of the class and its superclasses by reflection. Fields
     * annotated with {@link PrimaryKey} are used; if there are none, a field named "id" or "_id".
     *
     * @param clazz parent class of table
     * @return null for {@link Object}, otherwise the (possibly empty) list
     */
    public static synchronized ArrayList<PrimaryKeyColumn> getColumnList(Class<?> clazz) {

        // Ends the superclass recursion; callers must accept null here.
        if (Object.class.equals(clazz)) {
            return null;
        }

        ArrayList<PrimaryKeyColumn> fieldMap;
        if (!fieldListCache.containsKey(clazz.getCanonicalName())) {

            fieldMap = new ArrayList<>();

            Field[] allFields = clazz.getDeclaredFields();

            if (allFields != null) {

                for (Field field : allFields) {
                    if (field.getAnnotation(PrimaryKey.class) != null) {
                        fieldMap.add(new PrimaryKeyColumn(clazz, field));
                    }
                }

                // The "id"/"_id" fallback applies per class level, only when that level has no
                // annotated key, and takes the first match in declaration order.
                if (fieldMap.isEmpty()) {

                    for (Field field : allFields) {
                        if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                            fieldMap.add(new PrimaryKeyColumn(clazz, field));
                            break;
                        }
                    }
                }
            }

            // Re-enters this synchronized method on the same class monitor, which is reentrant.
            // This also caches each superclass's list. Superclass keys follow this class's keys.
            ArrayList<PrimaryKeyColumn> supTableFields = getColumnList(clazz.getSuperclass());

            if (null != supTableFields && !supTableFields.isEmpty()) {
                fieldMap.addAll(supTableFields);
            }

            int autoIncrementIdx = 0;
            for (PrimaryKeyColumn columnInfo : fieldMap) {

                if (columnInfo.isAutoIncrement()) {
                    autoIncrementIdx++;
                }

                // Thrown before caching, so every later call for this class rebuilds the list and
                // throws again.
                if (autoIncrementIdx > 1) {
                    throw new RuntimeException("There's more than one field declared to autoIncrement.");
                }
            }

            fieldListCache.put(clazz.getCanonicalName(), fieldMap);

        } else {
            fieldMap = fieldListCache.get(clazz.getCanonicalName());
        }

        return fieldMap;
    }

    /**
     * Return the sql's statement to rename the specified table.
     *
     * @param oldName old name
     * @param newName new name
     * @return sql's statement, or "" if oldName is empty
     */
    public static String buildRenameSql(String oldName, String newName) {
        if (TextUtils.isEmpty(oldName)) {
            return "";
        }
        StringBuilder sql = new StringBuilder();
        // e.g. ("a", "b") gives "alter table a rename to b". Names are inserted unquoted.
        return sql.append("alter table ")
                .append(oldName)
                .append(" rename to ")
                .append(newName)
                .toString();
    }


    /**
     * Build the statement copying all data from table tempTableName into table tableName.
     * <p/>
     * Primary key columns not listed in sourceCols are filled with 0, other columns not listed
     * in targetCols with ''.
     *
     * @param tableName target table
     * @param tempTableName source table
     * @param oldColumns primary key columns
     * @param currentColumns other columns
     * @param sourceCols primary key columns present in the source table
     * @param targetCols other columns present in the source table
     * @return sql's statement, null if there are no primary key columns, "" if currentColumns is null
     */
    public static String buildCopyDataSql(String tableName, String tempTableName,
                                          ArrayList<PrimaryKeyColumn> oldColumns,
                                          Collection<FieldColumn> currentColumns,
                                          List<String> sourceCols, List<String> targetCols) {

        // Returns null for no key columns but "" for null currentColumns, so callers can tell the
        // two apart.
        if (oldColumns == null || oldColumns.isEmpty()) {
            return null;
        }

        if (currentColumns == null) {
            return "";
        }

        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(tableName).append("(");

        // The insert list and the select list iterate the same collections in the same order so
        // each value lands under its own column. currentColumns must yield the same order on both
        // passes.
        for (PrimaryKeyColumn fieldInfo : oldColumns) {
            sql.append(fieldInfo.getColumnName()).append(",");
        }

        for (FieldColumn fieldInfo : currentColumns) {
            sql.append(fieldInfo.getColumnName()).append(",");
        }

        // Drops the trailing comma. It always exists because oldColumns is non-empty.
        sql.deleteCharAt(sql.length() - 1);
        sql.append(") ");
        sql.append("select ");

        // copy the existing columns, fill the missing ones
        for (PrimaryKeyColumn fieldInfo : oldColumns) {
            if (sourceCols != null && !sourceCols.isEmpty()
                    && sourceCols.contains(fieldInfo.getColumnName())) {
                sql.append(" ").append(fieldInfo.getColumnName()).append(",");
            } else {
                // fill in the value 0 for the primary key.
                sql.append(" ").append(0).append(",");
            }
        }

        for (FieldColumn fieldInfo : currentColumns) {

            if (targetCols != null && !targetCols.isEmpty()
                    && targetCols.contains(fieldInfo.getColumnName())) {
                sql.append(" ").append(fieldInfo.getColumnName()).append(",");
            } else {
                sql.append(" ").append("''").append(",");
            }
        }

        // Example: keys [id], others [name, age], sourceCols [id], targetCols [name] gives "insert
        // into t(id,name,age) select  id, name, '' from tmp".
        sql.deleteCharAt(sql.length() - 1);
        sql.append(" from ").append(tempTableName);

        return sql.toString();
    }

    /**
     * Store the version of each column type in shared preferences and report whether one of
     * them differs from the stored one.
     *
     * @param tableName table name
     * @param preferences {@link SharedPreferences}
     * @param columns all column in database
     * @return whether any version changed
     */
    public static boolean updateColumnVersions(String tableName, SharedPreferences preferences,
                                               ConcurrentHashMap<String, FieldColumn> columns) {

        // Also reports no change when there are no columns or preferences.
        if (preferences == null || columns == null || columns.size() == 0) {
            return false;
        }

        for (Map.Entry<String, FieldColumn> entry : columns.entrySet()) {

            FieldColumn fieldInfo = entry.getValue();
            if (fieldInfo == null) {
                return false;
            }
            Field field = fieldInfo.getField();
            if (field != null) {
                Class<?> fieldType = field.getType();

                if (fieldType == null) {
                    return false;
                }

                // -1 means the field type carries neither @Table nor @Version, and the column is
                // skipped.
                int fieldVersion = -1;
                Table table = fieldType.getAnnotation(Table.class);
                if (table != null) {
                    fieldVersion = table.version();
                } else {
                    Version versionTable = fieldType.getAnnotation(Version.class);
                    if (versionTable != null) {
                        fieldVersion = versionTable.value();
                    }
                }

                if (fieldVersion >= 0) {
                    // e.g. table "t", column "addr" gives key "t_addr".
                    String spKey = tableName + "_" + fieldInfo.getColumnName();
                    int preVersion = preferences.getInt(spKey, -1);

                    // A missing entry (-1) or a stored 0 only records the version and never counts
                    // as a change. The first change found returns at once, so later columns are
                    // not checked or stored in this call.
                    if (preVersion > 0 && fieldVersion != preVersion) {
                        // version has been changed, store the new one.
                        preferences.edit().putInt(spKey, fieldVersion).commit();
                        return true;
                    } else {
                        preferences.edit().putInt(spKey, fieldVersion).commit();
                    }
                }
            }
        }
        return false;
    }
}
