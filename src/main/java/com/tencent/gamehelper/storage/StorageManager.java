/*
 * Keeps one SQLite database per platform account and hands it to the storage classes. The manager
 * is a lazily created singleton that registers for account login and logout events when it is
 * constructed. On login it opens or reuses a helper for the file "<userId>.db", initialises it and
 * broadcasts a login-db-ready event. On logout it drops the helper and broadcasts a
 * logout-db-ready event. getCurDb opens a database on demand if no login has happened yet.
 */
package com.tencent.gamehelper.storage;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.utils.CommonUtils;

public class StorageManager implements ProcListener {

    private static final String TAG = "StorageManager";

    /**
     * volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile StorageManager sInstance = null;

    public static StorageManager getInstance() {
        if (null == sInstance) {
            synchronized (StorageManager.class) {
                if (null == sInstance) {
                    sInstance = new StorageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Guarded by this object's monitor; both fields are null before the first init and after
     * logout, and mDBName always names the file mDBHelper was built for.
     */
    private StorageDbHelper mDBHelper;
    private String mDBName;

    /**
     * Registering here means the instance must exist before the first login event, or that login
     * will not open a database.
     */
    private StorageManager() {
        EventCenter.getInstance().addListener(EventId.ON_PLATFORM_ACCOUNT_LOGIN, this);
        EventCenter.getInstance().addListener(EventId.ON_PLATFORM_ACCOUNT_LOGOUT, this);
    }

    @Override
    public void eventProc(EventId eventId, Object eventData) {
        switch (eventId) {
            case ON_PLATFORM_ACCOUNT_LOGIN:
                init();
                break;
            case ON_PLATFORM_ACCOUNT_LOGOUT:
                uninit();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the helper under the lock and then announces it, so listeners of the logout-db-ready
     * event already see no helper.
     */
    private void uninit() {
        synchronized (this) {
            mDBHelper = null;
            mDBName = null;
        }

        // send logout db ready event
        EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGOUT_DB_READY, null);
    }

    private synchronized void init() {
        // A user id of 12345 gives the file name "12345.db".
        String dbName = AccountMgr.getInstance().getPlatformAccountInfo().userId + ".db";
        TLog.d(TAG, "dbName:" + dbName);

        // The helper is rebuilt only when none exists or the account changed, so a repeated login
        // for the same user keeps the same helper.
        if (mDBHelper == null || !dbName.equals(mDBName)) {
            mDBHelper = new StorageDbHelper(GameConfig.getInstance().getContext(), dbName);
            mDBName = dbName;
        }
        mDBHelper.initDb();

        // send login db ready event
        EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN_DB_READY, null);

        // Runs after the ready event, once the database for this user is in place.
        UserConfigManager.getInstance().init();
    }

    /**
     * Opens the database like init but sends no ready event, for callers that need a database
     * without a login event.
     */
    public synchronized void initManual(String dbName) {
        // An empty or null name falls back to "crash.db"; "777" becomes "777.db".
        dbName = (TextUtils.isEmpty(dbName) ? "crash" : dbName) + ".db";
        if (mDBHelper == null || !dbName.equals(mDBName)) {
            mDBHelper = new StorageDbHelper(GameConfig.getInstance().getContext(), dbName);
            mDBName = dbName;
        }
        mDBHelper.initDb();
        UserConfigManager.getInstance().init();
    }

    private synchronized StorageDbHelper getDbHelper() {
        return mDBHelper;
    }

    /**
     * Returns a writable database, first opening one for the current user if no login has set up a
     * helper.
     */
    @SuppressLint("NewApi")
    public SQLiteDatabase getCurDb() {
        StorageDbHelper helper;
        synchronized (this) {
            if (getDbHelper() == null) {
                // Prefers the platform account's user id and falls back to
                // CommonUtils.getCurrentUserId when there is no account info.
                if (AccountMgr.getInstance().getPlatformAccountInfo() != null) {
                    initManual("" + AccountMgr.getInstance().getPlatformAccountInfo().userId);
                } else {
                    initManual(CommonUtils.getCurrentUserId());
                }
            }
            // The helper is copied to a local inside the lock, so a logout that clears the field
            // afterwards does not affect this call.
            helper = getDbHelper();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Write-ahead logging is only turned on from API level 11.
        if (Build.VERSION.SDK_INT >= 11) {
            db.enableWriteAheadLogging();
        }
        return db;
    }

}
