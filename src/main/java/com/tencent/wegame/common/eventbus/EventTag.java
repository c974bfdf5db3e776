package com.tencent.wegame.common.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime because EventBusManager reads it by reflection; an empty value is ignored.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EventTag {
    /** The event name; topic and name are other spellings of it. */
    String value() default "";

    String topic() default "";

    String name() default "";
}
