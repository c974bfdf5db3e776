/*
 * Keeps one manager per database name and lets callers open that database and the tables of its
 * entity classes. getInstance hands out the shared manager, and init must run before anything else
 * because it builds the helper. Each openDatabase call wraps the helper's writable database and
 * runs a one-time WAL setup for file databases. openTable then builds a DatabaseCallbacks for an
 * entity class. While the table's key is absent from TableCache, it also compares the version
 * stored in shared preferences with the class's version before running the create statement. The
 * nested helper sends whole-database version changes to a listener or drops every table, and when
 * an open fails it deletes the file and retries once.
 */
package com.tencent.bible.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.bible.db.cache.TableCache;
import com.tencent.bible.db.exception.DbCacheExceptionHandler;
import com.tencent.bible.db.util.TableUtils;
import com.tencent.bible.utils.IoUtils2;
import com.tencent.bible.utils.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库管理
 */
public class DatabaseManager implements DatabaseOpener {
    /**
     * Keyed by database name. Entries are added only by getInstance and are not removed here, so
     * each name keeps the same manager for the life of the process.
     */
    private static ConcurrentHashMap<String, DatabaseManager> instances = new ConcurrentHashMap<String, DatabaseManager>();

    private DatabaseHelper helper;
    private Context context;
    /**
     * 是否是运行的内存数据库
     */
    private boolean inMemory;
    private boolean configured; // the helper keeps one database, so it is set up at its first open

    private DatabaseManager() {
    }

    /**
     * 初始化数据库
     *
     * @param context  context
     * @param name     名字
     * @param version  版本号
     * @param listener 升级数据库监听
     */
    @Override
    public void init(final Context context,
                     final String name,
                     final int version,
                     final DatabaseCallbacks.DatabaseUpdateListener listener) {
        // Only the first init builds the helper. Later calls keep the original context, name,
        // version and listener, even if they pass different ones.
        if (null == helper) {
            this.context = context.getApplicationContext();
            // 如果name为空,那么在内存运行数据库,不需要自增长等操作
            helper = new DatabaseHelper(this.context, name, null, version, listener);
        }
        // Unlike the helper, this flag is recomputed on every call from the latest name, and
        // configure reads it.
        inMemory = null == name;
    }

    /**
     * 配置数据库
     */
    private synchronized void configure(final SqlDatabase db) {
        // In-memory databases skip this setup. Switching the log mode again while another thread
        // is in a transaction throws, so it is done once.
        if (null != db && !inMemory && !configured) {
            // Set before the statements run, so if one of them throws, the setup still counts as
            // done and is not retried.
            configured = true;
            // 关闭自动回收磁盘碎片
            db.execSQL("pragma auto_vacuum = 0 ");
            db.enableWriteAheadLogging();
            Cursor cursor = db.rawQuery("pragma journal_mode=\"WAL\"", null);
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    public SqlDatabase openDatabase() {
        // Calling this before init throws NullPointerException because helper is still null. A
        // null from a failed retry makes the wrapper constructor throw IllegalArgumentException.
        final SqlDatabase wrapper = new SqlDatabaseWrapper(helper.getWritableDatabase());
        configure(wrapper);
        return wrapper;
    }

    /**
     * Opens the table of the class in this database. The first open in a process compares the
     * class's table version with the stored one: a change goes to the listener (by default the
     * table is dropped), then the table is created if it is missing.
     *
     * @param table    table name; null or empty derives it from the class
     * @param loader   loads classes stored in columns; null uses the class's own loader
     * @param listener told of table version changes; null uses {@link DefaultTableUpdateListener}
     */
    public <T> DatabaseCallbacks<T> openTable(Class<T> clazz, String table, ClassLoader loader,
                                              DatabaseCallbacks.TableUpdateListener listener) {
        // Every call opens the database, configuring it if needed, and builds a new
        // DatabaseCallbacks; only the table preparation below is shared between calls.
        final SqlDatabase db = openDatabase();
        final DatabaseCallbacks<T> manager = new DatabaseCallbacks<T>(db, clazz, table, loader);
        // The key joins the database path and the table name, so a/main.db with table user gives
        // a/main.db/user, and the same table name in two databases is tracked separately.
        final String key = db.getPath() + "/" + manager.getTableName();
        // Double-checked: the unlocked test skips the lock on the common path, and the test inside
        // the lock stops two threads from preparing the same table.
        if (!TableCache.contains(key)) {
            synchronized (this) {
                if (!TableCache.contains(key)) {
                    prepareTable(db, manager, key, null != listener ? listener : new DefaultTableUpdateListener());
                    // The key is added only after preparation returns, so if prepareTable throws,
                    // the next openTable tries again.
                    TableCache.add(key);
                }
            }
        }
        return manager;
    }

    private void prepareTable(final SqlDatabase db, final DatabaseCallbacks<?> manager, final String key,
                              final DatabaseCallbacks.TableUpdateListener listener) {
        // Stored versions are kept in a private preferences file under the same key as TableCache,
        // so they persist across process restarts.
        final SharedPreferences prefs = context.getSharedPreferences("bible_table_versions", Context.MODE_PRIVATE);
        final Class<?> clazz = manager.getEntityClass();
        final int oldVersion = prefs.getInt(key, 0);
        final int newVersion = TableUtils.getVersion(clazz);
        // This runs on every preparation, before the comparison. Its result only matters when the
        // stored and class versions are equal.
        final boolean typesChanged = TableUtils.updateColumnVersions(key, prefs, manager.getColumnMap());
        // For example, stored 2 and class 3 upgrades. Stored 3 and class 3 upgrades only if
        // typesChanged. Stored 3 and class 2 downgrades. A missing entry reads as 0, and with a
        // positive class version neither branch fires.
        if (oldVersion > 0 && (oldVersion < newVersion || (oldVersion == newVersion && typesChanged))) {
            listener.onTableUpgrade2(db, clazz, manager.getTableName(), oldVersion, newVersion);
        } else if (oldVersion > newVersion) {
            listener.onTableDowngrade2(db, clazz, manager.getTableName(), oldVersion, newVersion);
        }
        // Runs after any listener call, so a table the default listener dropped is recreated in
        // the same pass. It also runs when nothing changed.
        db.execSQL(manager.buildCreateSql());
        // A throw above skips this, so the new version is recorded only after the create statement
        // succeeds. apply() writes in the background.
        prefs.edit().putInt(key, newVersion).apply();
    }

    /**
     * 获取数据库控制器,一定要init完毕过后才可以使用数据库读写操作
     *
     * @param name 数据库名字
     * @return 返回数据库控制器对象
     */
    public static DatabaseManager getInstance(final String name) {
        // name must not be null, since ConcurrentHashMap rejects null keys. The unlocked lookup is
        // the fast path, and the one inside the lock ensures a single manager per name.
        DatabaseManager manager = instances.get(name);
        if (null == manager) {
            synchronized (DatabaseManager.class) {
                manager = instances.get(name);
                if (null == manager) {
                    manager = new DatabaseManager();
                    instances.put(name, manager);
                }
            }
        }
        return manager;
    }

    /**
     * Wrapper sqlite的辅助类
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private final String name;
        private final Context context;
        private DatabaseCallbacks.DatabaseUpdateListener listener;

        /**
         * 构造器
         */
        public DatabaseHelper(final Context context,
                              final String name,
                              final SQLiteDatabase.CursorFactory factory,
                              final int version,
                              final DatabaseCallbacks.DatabaseUpdateListener listener) {
            // A null name makes SQLiteOpenHelper open an in-memory database.
            super(context, name, factory, version);
            this.name = name;
            this.context = context;
            this.listener = listener;
        }

        /**
         * Empty because tables are created later by openTable, not when the database file is first
         * made.
         */
        @Override
        public void onCreate(final SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // With no listener, both version directions fall back to dropping every table. The
            // wrapper gives the listener the SqlDatabase interface instead of SQLiteDatabase.
            if (null != listener) {
                listener.onUpgrade(new SqlDatabaseWrapper(db), oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        @Override
        public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            if (null != listener) {
                listener.onDowngrade(new SqlDatabaseWrapper(db), oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        /**
         * 删除所有表
         */
        private static void dropAllTables(final SQLiteDatabase db) {
            Cursor cursor = null;
            try {
                if (null != db) {
                    // Lists every table in the schema, including any this class did not create,
                    // and drops each one by name.
                    cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Each table has its own try, so a failed drop is logged and the loop
                            // goes on with the rest.
                            try {
                                final String tableName = cursor.getString(0);
                                db.execSQL("DROP TABLE IF EXISTS " + tableName);
                                TableCache.remove(tableName);
                            } catch (Throwable e) {
                                Logger.error("DBHelper", e.getMessage(), e);
                            }
                        }
                    }
                }
            } finally {
                IoUtils2.close(cursor);
            }
        }

        /**
         * 获得SQLiteDatabase对象
         *
         * @return 获得可用的SQLiteDatabase
         */
        @Override
        public SQLiteDatabase getWritableDatabase() {
            // Locked so that a failed open, the file delete and the retry cannot interleave with
            // another thread using the same helper.
            synchronized (this) {
                SQLiteDatabase database = null;
                try {
                    database = super.getWritableDatabase();
                } catch (Throwable e) {
                    // After a first failure the database file is deleted, losing all stored data,
                    // and the open is tried once more. A second failure is reported and null is
                    // returned.
                    this.deleteDatabase();
                    try {
                        database = super.getWritableDatabase();
                    } catch (Throwable ex) {
                        reportError(ex);
                    }
                }
                return database;
            }
        }

        /**
         * 删除数据库文件
         */
        public void deleteDatabase() {
            context.deleteDatabase(name);
        }

        /**
         * 上报可能出现的错误
         */
        private static void reportError(final Throwable t) {
            // Wrapped so that reporting an error can never throw out of getWritableDatabase.
            try {
                DbCacheExceptionHandler.getInstance().handle(t);
            } catch (Throwable ignored) {
            }
        }
    }
}
