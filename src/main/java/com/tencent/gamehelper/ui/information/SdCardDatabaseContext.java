/*
 * Context wrapper that changes where SQLite database files live; CommentDbHelper uses it. When
 * external storage is mounted, getDatabasePath chooses a file under the storage root's db folder;
 * otherwise it uses the app's own database directory. It creates folders and an empty file as
 * needed, and both openOrCreateDatabase overrides open whatever file it returns.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.common.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class SdCardDatabaseContext extends ContextWrapper {

    public SdCardDatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File result = null;
        // Without mounted storage the app database directory is used. A failure to create
        // the file is only logged.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            result = super.getDatabasePath(name);
            File parent = result.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!result.exists()) {
                try {
                    result.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With storage mounted, the file goes to <rootDir>/db/<name>; for example, comment.db
            // ends up inside that db folder.
            String rootDir = StoragePaths.rootDir + "/db";
            File sdcardRoot = new File(rootDir + "/" + name);
            File dir = new File(rootDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean available = false;
            if (!sdcardRoot.exists()) {
                try {
                    available = sdcardRoot.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                available = true;
            }
            // If the external file neither existed nor could be created, the bare name is used as
            // a relative File path instead of the app directory.
            if (!available) {
                result =new File(name);
                if (!result.exists()) {
                    try {
                        result.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                result = sdcardRoot;
            }
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Mode and factory are not passed on: the database opens at the chosen path with a null
        // cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Works like the overload above, and the error handler is not passed on either.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
