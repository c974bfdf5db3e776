package com.tencent.bible.db.core;

/**
 * Other name of {@link com.tencent.bible.db.query.DbManager}.
 */
public class DbManager extends com.tencent.bible.db.query.DbManager {

    public static DbManager getInstance() {
        return new DbManager();
    }
}
