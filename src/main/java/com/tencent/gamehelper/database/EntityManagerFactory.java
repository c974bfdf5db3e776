package com.tencent.gamehelper.database;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.f_2;
import com.tencent.bible.db.g;
import com.tencent.bible.db.i;
import com.tencent.bible.db.n;
import com.tencent.bible.db.util.DatabaseUtils;
import com.tencent.bible.utils.b.b_2;

public class EntityManagerFactory {

    private static UserIdProvider userIdProvider;
    private static VersionProvider versionProvider;
    private g database;
    private String dbName;
    private f_2.a_2
        upgradeListener = new f_2.a_2() {

        @Override
        public void a(i db, int oldVersion, int newVersion) {
            b_2.b("BibleEntityManagerFactory",
                db.f() + " onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");

            DatabaseUtils.a(db);
        }

        @Override
        public void b(i db, int oldVersion, int newVersion) {
            b_2.b("BibleEntityManagerFactory",
                db.f() + " onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");

            DatabaseUtils.a(db);
        }

    };
    private f_2.c_2
        tableUpgradeListener = new f_2.c_2() {

        @Override
        public void a(i db, Class<?> cls, String table, int oldVersion, int newVersion) {
            b_2.b("BibleEntityManagerFactory",
                "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + table + ")");

            if (com.tencent.bible.db.util.a_2.c(cls)) {
                DatabaseUtils.a(table, cls, db);
            } else {
                // 否则直接删表
                dropTable(db, table);
            }
        }

        @Override
        public void b(i db, Class<?> cls, String table, int oldVersion, int newVersion) {
            b_2.b("BibleEntityManagerFactory",
                "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + table + ")");
            // 数据库降级直接删表
            dropTable(db, table);
        }

    };

    private EntityManagerFactory(Context context, DbConfig config) {
        dbName = config.getName();
        initDatabase(context, config);
    }

    private void initDatabase(Context context, DbConfig config) {
        String dbName = config.getName();
        if (com.tencent.bible.utils.d.a(context) && versionProvider != null) {
            // 库名附加版本号
            dbName = String.format("%s_%d", dbName, versionProvider.getVersion());
        }

        if (config.getUpgradeListener() == null) {
            config.setUpgradeListener(upgradeListener);
        }

        // 选择存储介质
        if (config.isOnSdcard()) {
            database = g.a(context, config.getVersion(),
                dbName,
                n.a(dbName, config.getSuffixKey()),
                config.getUpgradeListener());
        } else {
            database = g.a(context, config.getVersion(),
                dbName,
                null,
                config.getUpgradeListener());
        }

    }

    public static void setUserIdProvider(UserIdProvider userIdProvider) {
        EntityManagerFactory.userIdProvider = userIdProvider;
    }

    public <T> f_2<T> openTable(Class<T> cls, String table) {
        return openTable(cls, table, tableUpgradeListener);
    }

    public <T> f_2<T> openTable(Class<T> cls, String table, f_2.c_2 tableUpdateListener) {
        if (tableUpdateListener == null) {
            tableUpdateListener = tableUpgradeListener;
        }
        return database.a(cls, table, null, tableUpdateListener, false);
    }

    private static void dropTable(i db, String table) {
        if (db == null || TextUtils.isEmpty(table)) {
            return;
        }

        try {
            db.a();
            db.a("DROP TABLE IF EXISTS " + table);
            db.c();
        } catch (Exception e) {
            b_2.a("BibleEntityManagerFactory", "drop table failed..", e);
        } finally {
            db.b();
        }
    }

    public static EntityManagerFactory create(Context context, DbConfig config) {
        return new EntityManagerFactory(context, config);
    }

    public static EntityManagerFactory createDefault(Context context) {
        return createWithOptions(context, false, null);
    }

    private static String currentUserId() {
        return userIdProvider != null ? userIdProvider.getUserId() : "0";
    }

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

    public static EntityManagerFactory createPlainWithOptions(Context context, boolean onSdcard, String suffixKey) {
        DbConfig.Builder builder = new DbConfig.Builder();
        builder.withOnSdcard(onSdcard);
        builder.withSuffixKey(suffixKey);
        return create(context, builder.build());
    }

}
