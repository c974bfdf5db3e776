package com.tencent.gamehelper.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.GroupMemberShip;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.model.SnsFriendShip;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens one user's database file and keeps the tables of every Storage created in it.
 */
public class StorageDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    private static final Map<String, String> sCreateSqls = new LinkedHashMap<String, String>();
    private static StorageDbHelper sCurrent;

    static {
        // Tables that raw queries join before their own storage may exist.
        registerTable(AppFriendShip.dbInfo);
        registerTable(CircleShip.dbInfo);
        registerTable(Session.dbInfo);
        registerTable(GroupMemberShip.dbInfo);
        registerTable(RoleFriendShip.dbInfo);
        registerTable(SnsFriendShip.dbInfo);
    }

    public StorageDbHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        setWriteAheadLoggingEnabled(true); // at open, before any thread's transaction; getCurDb's call then finds it on
    }

    static synchronized void registerTable(DBItem.DBInfo info) {
        if (sCreateSqls.containsKey(info.tableName)) {
            return;
        }
        String sql = DBItem.getCreateSql(info);
        sCreateSqls.put(info.tableName, sql);
        if (sCurrent != null) {
            sCurrent.getWritableDatabase().execSQL(sql);
        }
    }

    /**
     * Creates the tables known so far and makes this the database later tables are created in.
     */
    public void initDb() {
        synchronized (StorageDbHelper.class) {
            sCurrent = this;
            createTables(getWritableDatabase());
        }
    }

    private static synchronized void createTables(SQLiteDatabase db) {
        for (String sql : sCreateSqls.values()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }
}
