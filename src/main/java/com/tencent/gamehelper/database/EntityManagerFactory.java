/*
 * Opens a database through DatabaseManager using a DbConfig and hands out table accessors. Static
 * factory methods build the config: the per-user variant names the database after the id from the
 * static UserIdProvider, and the plain variant uses the builder's default name. When the config
 * has none, the factory supplies its own listeners. A database version change drops every table. A
 * table version change migrates the table if DatabaseUtils allows it, and otherwise drops it.
 */
package com.tencent.gamehelper.database;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.DatabaseCallbacks;
import com.tencent.bible.db.DatabaseManager;
import com.tencent.bible.db.SqlDatabase;
import com.tencent.bible.db.util.DatabaseUtils;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.log.Logger;

public class EntityManagerFactory {

    /**
     * This static state is shared by every factory. setUserIdProvider must run before
     * createDefault, otherwise the user database is named "0".
     */
    private static UserIdProvider userIdProvider;
    private static VersionProvider versionProvider;
    private DatabaseManager database;
    private String dbName;
    /**
     * The database-level listener drops all tables on both upgrade and downgrade, so stored data
     * is lost when DbConfig's version changes.
     */
    private DatabaseCallbacks.DatabaseUpdateListener
        upgradeListener = new DatabaseCallbacks.DatabaseUpdateListener() {

        @Override
        public void onUpgrade(SqlDatabase db, int oldVersion, int newVersion) {
            Logger.d("BibleEntityManagerFactory",
                db.getPath() + " onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");

            DatabaseUtils.dropAllTables(db);
        }

        @Override
        public void onDowngrade(SqlDatabase db, int oldVersion, int newVersion) {
            Logger.d("BibleEntityManagerFactory",
                db.getPath() + " onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");

            DatabaseUtils.dropAllTables(db);
        }

    };
    private DatabaseCallbacks.TableUpdateListener
        tableUpgradeListener = new DatabaseCallbacks.TableUpdateListener() {

        @Override
        public void onTableUpgrade2(SqlDatabase db, Class<?> cls, String table, int oldVersion, int newVersion) {
            Logger.d("BibleEntityManagerFactory",
                "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + table + ")");

            // Tables that DatabaseUtils can upgrade are migrated in place, and any other table is
            // dropped.
            if (DatabaseUtils.canUpgrade(cls)) {
                DatabaseUtils.upgradeTable(table, cls, db);
            } else {
                // 否则直接删表
                dropTable(db, table);
            }
        }

        @Override
        public void onTableDowngrade2(SqlDatabase db, Class<?> cls, String table, int oldVersion, int newVersion) {
            Logger.d("BibleEntityManagerFactory",
                "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + table + ")");
            // 数据库降级直接删表
            dropTable(db, table);
        }

    };

    private EntityManagerFactory(Context context, DbConfig config) {
        dbName = config.getName();
        initDatabase(context, config);
    }

    /**
     * In debuggable builds with a VersionProvider set, "_<version>" is added to the name. For
     * example, "gamehelper_db" with version 42 opens "gamehelper_db_42". The dbName field keeps
     * the name without the suffix.
     */
    private void initDatabase(Context context, DbConfig config) {
        String dbName = config.getName();
        if (AppUtils.isDebuggable(context) && versionProvider != null) {
            // 库名附加版本号
            dbName = String.format("%s_%d", dbName, versionProvider.getVersion());
        }

        // The default listener is written into the caller's config object. Because the builder
        // never sets one, it applies to every config built by the factory methods here.
        if (config.getUpgradeListener() == null) {
            config.setUpgradeListener(upgradeListener);
        }

        // 选择存储介质：sdcard库的名字已带前缀
        database = DatabaseManager.getInstance(dbName);
        database.init(context, dbName, config.getVersion(), config.getUpgradeListener());

    }

    public static void setUserIdProvider(UserIdProvider userIdProvider) {
        EntityManagerFactory.userIdProvider = userIdProvider;
    }

    public <T> DatabaseCallbacks<T> openTable(Class<T> cls, String table) {
        return openTable(cls, table, tableUpgradeListener);
    }

    /**
     * A null listener falls back to the factory's own table listener, so table version changes are
     * always handled.
     */
    public <T> DatabaseCallbacks<T> openTable(Class<T> cls, String table, DatabaseCallbacks.TableUpdateListener tableUpdateListener) {
        if (tableUpdateListener == null) {
            tableUpdateListener = tableUpgradeListener;
        }
        return database.openTable(cls, table, null, tableUpdateListener);
    }

    /**
     * Null or empty input is ignored. The drop runs in a transaction, and endTransaction sits in
     * finally so the transaction is closed even when execSQL throws. The failure is only logged.
     */
    private static void dropTable(SqlDatabase db, String table) {
        if (db == null || TextUtils.isEmpty(table)) {
            return;
        }

        try {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS " + table);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("BibleEntityManagerFactory", "drop table failed..", e);
        } finally {
            db.endTransaction();
        }
    }

    public static EntityManagerFactory create(Context context, DbConfig config) {
        return new EntityManagerFactory(context, config);
    }

    public static EntityManagerFactory createDefault(Context context) {
        return createWithOptions(context, false, null);
    }

    /**
     * Returns "0" while no provider is set, so everyone shares the database named "0".
     */
    private static String currentUserId() {
        return userIdProvider != null ? userIdProvider.getUserId() : "0";
    }

    /**
     * The user id becomes the base name. For example, user "0" with onSdcard true and no suffix
     * gives "sdcard_0".
     */
    public static EntityManagerFactory createWithOptions(Context context, boolean onSdcard, String suffixKey) {
        String userId = currentUserId();
        DbConfig.Builder builder = new DbConfig.Builder();
        builder.withOnSdcard(onSdcard);
        builder.withSuffixKey(suffixKey);
        builder.withName(userId);
        return create(context, builder.build());
    }

    public static EntityManagerFactory createPlain(Context context) {
        return createPlainWithOptions(context, false, null);
    }

    /**
     * No name is set, so build falls back to "gamehelper_db", with any sdcard prefix or hashed
     * suffix applied.
     */
    public static EntityManagerFactory createPlainWithOptions(Context context, boolean onSdcard, String suffixKey) {
        DbConfig.Builder builder = new DbConfig.Builder();
        builder.withOnSdcard(onSdcard);
        builder.withSuffixKey(suffixKey);
        return create(context, builder.build());
    }

}
