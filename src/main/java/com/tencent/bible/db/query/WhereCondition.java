/*
 * Builds the clause text and its argument list side by side. Each "?" written to sql matches the
 * next entry in args, in order. where, add and and all funnel into one append method. getArgs
 * turns the collected values into strings for use as selection arguments.
 */
package com.tencent.bible.db.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A SQL WHERE clause built from "column operator value" terms joined by AND. Values are
 * bound as parameters; the operator "in" takes a collection.
 */
public class WhereCondition {

    /**
     * The placeholders here must stay in step with the entries in args.
     */
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public static WhereCondition create() {
        return new WhereCondition();
    }

    public static WhereCondition create(String column, String op, Object value) {
        return new WhereCondition().where(column, op, value);
    }

    public WhereCondition where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public WhereCondition add(String column, String op, Object value) {
        return and(column, op, value);
    }

    public WhereCondition and(String column, String op, Object value) {
        return append(column, op, value);
    }

    private WhereCondition append(String column, String op, Object value) {
        // " AND " goes only between terms, so the first term starts the clause bare.
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(column).append(' ');
        // "in" is matched case-insensitively after trimming, and only with a Collection.
        // ("id","in",[3,5]) gives "id IN (?,?)" with args 3 and 5. An empty collection adds no
        // arguments.
        if ("in".equalsIgnoreCase(op.trim()) && value instanceof Collection) {
            sql.append("IN (");
            int i = 0;
            for (Object item : (Collection<?>) value) {
                sql.append(i++ == 0 ? "?" : ",?");
                args.add(item);
            }
            sql.append(')');
        } else if (value == null) {
            // A null value binds nothing: "=" gives IS NULL and any other operator gives IS NOT
            // NULL, so ("name","!=",null) gives "name IS NOT NULL".
            sql.append("=".equals(op.trim()) ? "IS NULL" : "IS NOT NULL");
        } else {
            // The operator is written as given, untrimmed, ahead of a bound placeholder.
            sql.append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    public boolean isEmpty() {
        return sql.length() == 0;
    }

    /**
     * @return the clause without "WHERE"
     */
    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object arg = args.get(i);
            // Booleans become "1" or "0", the integers SQLite stores for them. Every other value
            // becomes its String.valueOf text.
            result[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return result;
    }
}
