/*
 * A subclass under this package whose factory returns a condition already holding one term.
 */
package com.tencent.bible.db.core;

/**
 * Other name of {@link com.tencent.bible.db.query.WhereCondition}.
 */
public class WhereCondition extends com.tencent.bible.db.query.WhereCondition {

    public static WhereCondition create(String column, String op, Object value) {
        WhereCondition condition = new WhereCondition();
        // The term is appended as in the parent, so a null value becomes IS NULL or IS NOT NULL.
        condition.where(column, op, value);
        return condition;
    }
}
