/*
 * A subclass under this package whose only addition is a factory returning an empty condition.
 */
package com.tencent.bible.db.condition;

/**
 * Other name of {@link com.tencent.bible.db.query.WhereCondition}.
 */
public class WhereCondition extends com.tencent.bible.db.query.WhereCondition {

    public static WhereCondition create() {
        return new WhereCondition();
    }
}
