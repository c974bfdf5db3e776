package com.tencent.bible.db;

import com.tencent.bible.db.query.DbManager;

import java.util.List;

/**
 * Read access to a cached table.
 */
public abstract class DbCacheProxy<T> {

    public abstract List<T> query(DbManager query);
}
