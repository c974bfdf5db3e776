package com.tencent.bible.db.query;

import android.text.TextUtils;

/**
 * A query on one table: a where clause, an order, a limit and an offset. Each factory method
 * returns a new query.
 */
public class DbManager {

    private WhereCondition condition = new WhereCondition();
    private String orderBy;
    private int limit = -1;
    private int offset = -1;

    public static DbManager create() {
        return new DbManager();
    }

    public static DbManager getInstance() {
        return new DbManager();
    }

    public static DbManager newQuery() {
        return new DbManager();
    }

    public static DbManager select() {
        return new DbManager();
    }

    public DbManager where(String column, String op, Object value) {
        condition.and(column, op, value);
        return this;
    }

    public DbManager and(String column, String op, Object value) {
        condition.and(column, op, value);
        return this;
    }

    /**
     * Replaces the where clause.
     */
    public DbManager where(WhereCondition where) {
        condition = where == null ? new WhereCondition() : where;
        return this;
    }

    public DbManager query(WhereCondition where) {
        return where(where);
    }

    public DbManager buildQuery(WhereCondition where) {
        return where(where);
    }

    /**
     * @param order an ORDER BY term, e.g. "time DESC"
     */
    public DbManager orderBy(String order) {
        this.orderBy = order;
        return this;
    }

    public boolean hasOrderBy() {
        return !TextUtils.isEmpty(orderBy);
    }

    public DbManager limit(int limit) {
        this.limit = limit;
        return this;
    }

    public DbManager offset(int offset) {
        this.offset = offset;
        return this;
    }

    public WhereCondition getCondition() {
        return condition;
    }

    /**
     * @return " WHERE ... ORDER BY ... LIMIT ... OFFSET ...", the parts that are set
     */
    public String toSqlTail() {
        StringBuilder sb = new StringBuilder();
        if (!condition.isEmpty()) {
            sb.append(" WHERE ").append(condition.getSql());
        }
        if (hasOrderBy()) {
            sb.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0 || offset >= 0) {
            sb.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset >= 0) {
                sb.append(" OFFSET ").append(offset);
            }
        }
        return sb.toString();
    }
}
