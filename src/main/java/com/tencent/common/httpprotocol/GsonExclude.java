/*
 * Runtime-retained field marker read by FieldExclusionStrategy; both attributes default to true,
 * so a bare annotation hides the field in both directions.
 */
package com.tencent.common.httpprotocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {
    boolean skipOnSerialize() default true;

    boolean skipOnDeserialize() default true;
}
