/*
 * Opens the "qtl_setting.db" SQLite database at schema version 1 and creates the settings table of
 * per-uin key/value rows with an index on key. No upgrade steps run, and a downgrade drops the
 * table and rebuilds it empty, losing every stored setting. Errors during create or downgrade are
 * printed or logged rather than thrown.
 */
package com.tencent.common.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.common.log.TLog;

public class SettingDBHelper extends SQLiteOpenHelper {
    public SettingDBHelper(Context context) {
        super(context, "qtl_setting.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // last_modify is declared here, but SettingsStore never writes it.
            db.execSQL("CREATE TABLE if not exists settings (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,key TEXT,value TEXT,last_modify TIMESTAMP);");
            db.execSQL("CREATE INDEX setting_key_idx ON settings (key) ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE settings");
            // Recreating after the drop leaves an empty table whose schema matches version 1.
            onCreate(db);
        } catch (Exception e) {
            TLog.e("SettingDBHelper", "", e);
        }
    }
}
