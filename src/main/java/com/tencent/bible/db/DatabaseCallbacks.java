/*
 * Maps one entity class to one SQLite table. The constructor reads the key and column descriptions
 * once through TableUtils. buildCreateSql, the writers and read all walk those same lists, keys
 * first, so statements and row reading agree on columns. Writes go out as INSERT OR REPLACE or
 * DELETE statements with ? arguments, with several rows at a time inside one transaction. Reads
 * build each object through its no-argument constructor and fill its fields column by column.
 */
package com.tencent.bible.db;

import android.database.Cursor;

import com.tencent.bible.db.column.FieldColumn;
import com.tencent.bible.db.column.PrimaryKeyColumn;
import com.tencent.bible.db.exception.DBException;
import com.tencent.bible.db.query.DbManager;
import com.tencent.bible.db.query.WhereCondition;
import com.tencent.bible.db.util.TableUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores objects of one class in one table: the fields marked {@link
 * com.tencent.bible.db.annotation.PrimaryKey} form the key, the fields marked {@link
 * com.tencent.bible.db.annotation.Column} the other columns. Get one from {@link
 * DatabaseManager#openTable}. Database errors are thrown as {@link DBException}.
 */
public class DatabaseCallbacks<T> extends DbCacheProxy<T> {

    /**
     * Told when the version of a database changes.
     */
    public interface DatabaseUpdateListener {
        void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);

        void onDowngrade(SqlDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Told when the version of a table's class changes, before the table is created again if it
     * is missing.
     */
    public interface TableUpdateListener {
        void onTableUpgrade2(SqlDatabase db, Class<?> clazz, String tableName, int oldVersion, int newVersion);

        void onTableDowngrade2(SqlDatabase db, Class<?> clazz, String tableName, int oldVersion, int newVersion);
    }

    private final SqlDatabase db;
    private final Class<T> clazz;
    private final String tableName;
    private final ClassLoader classLoader;
    private final List<PrimaryKeyColumn> keys;
    private final ConcurrentHashMap<String, FieldColumn> columnMap;
    /**
     * A snapshot of columnMap's values taken once, so every statement lists the non-key columns in
     * the same order.
     */
    private final List<FieldColumn> columns;

    DatabaseCallbacks(SqlDatabase db, Class<T> clazz, String table, ClassLoader loader) {
        this.db = db;
        this.clazz = clazz;
        // TableUtils derives the name from the class and the name passed in.
        this.tableName = TableUtils.getTableName(clazz, table);
        // Without a loader, the entity class's own loader is passed to readFrom when fields are
        // filled.
        this.classLoader = loader != null ? loader : clazz.getClassLoader();
        List<PrimaryKeyColumn> keyList = TableUtils.getColumnList(clazz);
        // A class without keys gets an empty list; save and query still work, but the key-based
        // calls then throw DBException.
        this.keys = keyList == null ? new ArrayList<PrimaryKeyColumn>() : keyList;
        this.columnMap = TableUtils.getColumnMap(clazz, new DatabaseConfig(this, tableName, classLoader));
        this.columns = new ArrayList<FieldColumn>(columnMap.values());
    }

    public String getTableName() {
        return tableName;
    }

    Class<T> getEntityClass() {
        return clazz;
    }

    ConcurrentHashMap<String, FieldColumn> getColumnMap() {
        return columnMap;
    }

    /**
     * @return the CREATE TABLE IF NOT EXISTS statement of the table
     */
    String buildCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        // Only a single auto-increment key becomes INTEGER PRIMARY KEY AUTOINCREMENT; otherwise
        // keys keep their own SQL types and a PRIMARY KEY(...) clause follows.
        boolean autoKey = keys.size() == 1 && keys.get(0).isAutoIncrement();
        for (PrimaryKeyColumn key : keys) {
            sql.append(key.getColumnName()).append(' ').append(autoKey ? "INTEGER PRIMARY KEY AUTOINCREMENT" : key.getSqlType()).append(',');
        }
        for (FieldColumn column : columns) {
            sql.append(column.getColumnName()).append(' ').append(column.getSqlType()).append(',');
        }
        if (!keys.isEmpty() && !autoKey) {
            sql.append("PRIMARY KEY(");
            for (int i = 0; i < keys.size(); i++) {
                sql.append(i == 0 ? "" : ",").append(keys.get(i).getColumnName());
            }
            sql.append("),");
        }
        // Every part ends in a comma, and the last one is turned into the closing parenthesis;
        // with keys a and b of type T and column c of type U, the text ends 'a T,b T,c U,PRIMARY
        // KEY(a,b))'.
        sql.setCharAt(sql.length() - 1, ')');
        return sql.toString();
    }

    // ---- writing ----

    /**
     * Inserts the object, replacing a stored row with the same key. An auto-increment key of 0
     * gets a new number, which is set back into the object.
     */
    public void save(T entity) {
        if (entity == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        PrimaryKeyColumn generated = null;
        for (PrimaryKeyColumn key : keys) {
            Object value = key.getColumnValue(entity);
            // An auto-increment key that is null or 0 is left out of the statement so the database
            // picks the number; any other value is written as given.
            if (key.isAutoIncrement() && (value == null || (value instanceof Number && ((Number) value).longValue() == 0))) {
                generated = key;
                continue;
            }
            names.add(key.getColumnName());
            values.add(value);
        }
        for (FieldColumn column : columns) {
            names.add(column.getColumnName());
            values.add(column.getColumnValue(entity));
        }
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(tableName).append(" (");
        StringBuilder marks = new StringBuilder();
        // With a generated key and columns a and b, this builds 'INSERT OR REPLACE INTO t (a,b)
        // VALUES (?,?)', with names and values in the same order.
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(names.get(i));
            marks.append(i == 0 ? "?" : ",?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        try {
            db.execSQLWithArgs(sql.toString(), values.toArray());
            if (generated != null) {
                // The new number is read back only after a successful insert, on the same database
                // object.
                setGeneratedKey(entity, generated);
            }
        } catch (RuntimeException e) {
            // Any runtime failure of the insert or the key read-back surfaces as DBException
            // naming the table.
            throw new DBException("save into " + tableName + " failed", e);
        }
    }

    private void setGeneratedKey(T entity, PrimaryKeyColumn key) {
        // last_insert_rowid() gives the row id of the most recent insert on this connection, which
        // is the auto-increment key value.
        Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 of the one-row result is written into the key field.
                key.readFrom(cursor, 0, entity, classLoader);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void saveAll(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // setTransactionSuccessful is reached only when every save returned; a thrown DBException
        // skips it, and endTransaction runs in finally either way.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the object by its key; same as {@link #save}.
     */
    public void update(T entity) {
        save(entity);
    }

    public void updateAll(Collection<T> entities) {
        saveAll(entities);
    }

    /**
     * Replaces the whole table content with the objects, in one transaction.
     */
    public void replaceAll(Collection<T> entities) {
        db.beginTransaction();
        try {
            // The delete is inside the same transaction as the saves; a null collection just
            // empties the table.
            deleteAll();
            if (entities != null) {
                for (T entity : entities) {
                    save(entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- deleting ----

    public void deleteAll() {
        execute("DELETE FROM " + tableName, new Object[0]);
    }

    public void deleteWhere(WhereCondition condition) {
        // A null or empty condition deletes every row.
        if (condition == null || condition.isEmpty()) {
            deleteAll();
        } else {
            execute("DELETE FROM " + tableName + " WHERE " + condition.getSql(), condition.getArgs());
        }
    }

    /**
     * Deletes the row with the key value; for a table with a single key.
     */
    public void deleteById(Object id) {
        if (keys.isEmpty()) {
            throw new DBException(tableName + " has no primary key");
        }
        // Only the first key column is matched, so on a composite key every row with that first
        // value is deleted.
        execute("DELETE FROM " + tableName + " WHERE " + keys.get(0).getColumnName() + " = ?", new Object[]{id});
    }

    /**
     * Deletes the rows of the objects, matched by all key columns.
     */
    public void delete(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (keys.isEmpty()) {
            throw new DBException(tableName + " has no primary key");
        }
        // Built once for all objects; keys a and b give 'DELETE FROM t WHERE a = ? AND b = ?'.
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(tableName).append(" WHERE ");
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i == 0 ? "" : " AND ").append(keys.get(i).getColumnName()).append(" = ?");
        }
        db.beginTransaction();
        try {
            for (T entity : entities) {
                Object[] args = new Object[keys.size()];
                for (int i = 0; i < args.length; i++) {
                    // Arguments follow key order, matching the placeholders.
                    args[i] = keys.get(i).getColumnValue(entity);
                }
                execute(sql.toString(), args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void execute(String sql, Object[] args) {
        try {
            db.execSQLWithArgs(sql, args);
        } catch (RuntimeException e) {
            // The message carries the SQL text but not its arguments.
            throw new DBException(sql + " failed", e);
        }
    }

    // ---- reading ----

    /**
     * @param query the rows to read; null reads all
     * @return the objects, never null
     */
    @Override
    public List<T> query(DbManager query) {
        // A null query falls back to DbManager.create(); its SQL tail and its condition's
        // arguments are appended.
        DbManager q = query != null ? query : DbManager.create();
        return read("SELECT * FROM " + tableName + q.toSqlTail(), q.getCondition().getArgs());
    }

    /**
     * @return the object with the key value, null when there is none; for a table with a single key
     */
    public T findById(Object id) {
        if (keys.isEmpty()) {
            throw new DBException(tableName + " has no primary key");
        }
        // The id goes in as a string through String.valueOf, since read takes string arguments; a
        // null id becomes the text null.
        List<T> result = read("SELECT * FROM " + tableName + " WHERE " + keys.get(0).getColumnName() + " = ? LIMIT 1",
                new String[]{String.valueOf(id)});
        return result.isEmpty() ? null : result.get(0);
    }

    private List<T> read(String sql, String[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            if (cursor == null) {
                return result;
            }
            // Keys come first, then the other columns; PrimaryKeyColumn is a FieldColumn, so one
            // loop reads both.
            List<FieldColumn> all = new ArrayList<FieldColumn>(keys);
            all.addAll(columns);
            int[] indexes = new int[all.size()];
            for (int i = 0; i < indexes.length; i++) {
                // Indexes are looked up once per query; a column missing from the result gives -1,
                // and its field keeps the value the constructor left.
                indexes[i] = cursor.getColumnIndex(all.get(i).getColumnName());
            }
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets a private no-argument constructor be used.
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (int i = 0; i < indexes.length; i++) {
                    if (indexes[i] >= 0) {
                        all.get(i).readFrom(cursor, indexes[i], entity, classLoader);
                    }
                }
                result.add(entity);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, in finding or calling the constructor, ends up here.
            throw new DBException(clazz.getName() + " needs a constructor without parameters", e);
        } catch (RuntimeException e) {
            throw new DBException(sql + " failed", e);
        } finally {
            // The cursor is closed on every path, including when a row fails to read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
