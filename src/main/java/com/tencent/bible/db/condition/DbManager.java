package com.tencent.bible.db.condition;

/**
 * Other name of {@link com.tencent.bible.db.query.DbManager}.
 */
public class DbManager extends com.tencent.bible.db.query.DbManager {

    public static DbManager create() {
        return new DbManager();
    }
}
