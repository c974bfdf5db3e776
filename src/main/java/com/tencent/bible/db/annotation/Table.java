package com.tencent.bible.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class stored as a table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * Table name; empty means one derived from the class name.
     */
    String name() default "";

    /**
     * Raising it upgrades the stored table.
     */
    int version() default 1;

    boolean autoCreate() default true;

    /**
     * 2 means read only.
     */
    int accessMode() default 0;
}
