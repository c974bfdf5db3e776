/*
 * Marks a method, kept at runtime, that ViewInjector binds as the click handler of the view with
 * viewId.
 */
package com.tencent.common.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindClick {
    public abstract int viewId();
}
