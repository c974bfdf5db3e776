package com.tencent.bible.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of the primary key. Several marked fields form one combined key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {

    int STRATEGY_ASSIGN = 1;
    int STRATEGY_AUTO_INCREMENT = 3;

    /**
     * Column name; empty means the field name. {@link #column()} and {@link #columnName()} are
     * other spellings of it.
     */
    String name() default "";

    String column() default "";

    String columnName() default "";

    /**
     * {@link #STRATEGY_ASSIGN}: the app sets the value; {@link #STRATEGY_AUTO_INCREMENT}: the
     * database numbers new rows.
     */
    int strategy() default STRATEGY_ASSIGN;

    /**
     * Other spelling of {@link #strategy()}, used when that is left at its default.
     */
    int type() default STRATEGY_ASSIGN;

    /**
     * Position in a combined key.
     */
    int order() default 0;
}
