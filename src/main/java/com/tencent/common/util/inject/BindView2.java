/*
 * Marks a field, kept at runtime, that ViewInjector fills with the view found under the root by
 * viewId.
 */
package com.tencent.common.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public  @interface BindView2 {
    public abstract int viewId();
}
