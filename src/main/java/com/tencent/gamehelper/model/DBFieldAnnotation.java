package com.tencent.gamehelper.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a column of a DBItem: primaryKey = 1 makes it the autoincrement key, defValue its SQL default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBFieldAnnotation {

    int primaryKey() default 0;

    String defValue() default "";
}
