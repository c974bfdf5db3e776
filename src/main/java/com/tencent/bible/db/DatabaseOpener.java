/*
 * Declares how one database is set up with a name, version and update listener, then opened as a
 * SqlDatabase.
 */
package com.tencent.bible.db;

import android.content.Context;

/**
 * Opens one database.
 */
public interface DatabaseOpener {

    void init(Context context, String name, int version, DatabaseCallbacks.DatabaseUpdateListener listener);

    SqlDatabase openDatabase();
}
