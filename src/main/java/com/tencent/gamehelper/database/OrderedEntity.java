/*
 * Base class whose __order__ column EntityDao fills and sorts by.
 */
package com.tencent.gamehelper.database;

import com.tencent.bible.db.annotation.Column;

/**
 * 有序实体类
 */

public class OrderedEntity {

    public static final String COLUMN_ORDER = "__order__";

    @Column(name = COLUMN_ORDER)
    public int __order__;

}
