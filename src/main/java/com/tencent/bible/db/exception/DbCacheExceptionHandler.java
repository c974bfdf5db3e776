package com.tencent.bible.db.exception;

import com.tencent.bible.utils.log.Logger;

/**
 * Receives database errors the library cannot recover from and logs them.
 */
public class DbCacheExceptionHandler {

    private static final DbCacheExceptionHandler INSTANCE = new DbCacheExceptionHandler();

    public static DbCacheExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Throwable t) {
        Logger.error("DbCache", "database error", t);
    }
}
