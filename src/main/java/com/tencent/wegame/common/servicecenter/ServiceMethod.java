package com.tencent.wegame.common.servicecenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method serving a service name, given as name or value. The method takes
 * (Map params) and returns the result, or takes (Map params, ServiceCallback) and answers there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceMethod {
    String name() default "";

    String value() default "";
}
