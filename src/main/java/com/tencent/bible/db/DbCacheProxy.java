/*
 * Abstract gateway to one cached table of T, reading rows through a DbManager query and writing
 * whole collections of entities.
 */
package com.tencent.bible.db;

import com.tencent.bible.db.query.DbManager;

import java.util.Collection;
import java.util.List;

/**
 * Access to a cached table.
 */
public abstract class DbCacheProxy<T> {

    public abstract List<T> query(DbManager query);

    public abstract void saveAll(Collection<T> entities);
}
