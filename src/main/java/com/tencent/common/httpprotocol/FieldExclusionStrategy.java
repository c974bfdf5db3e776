/*
 * Lets the GsonExclude annotation decide whether Gson skips a field; the constructor flag picks
 * the serialize or deserialize attribute, and unannotated fields and all classes are never
 * skipped.
 */
package com.tencent.common.httpprotocol;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 使GsonExclude生效的ExclusionStrategy
 */
public class FieldExclusionStrategy implements ExclusionStrategy {
    private final boolean serialize;

    public FieldExclusionStrategy(boolean serialize) {
        this.serialize = serialize;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        GsonExclude ignore = fieldAttributes.getAnnotation(GsonExclude.class);
        if (ignore == null) return false;

        return serialize ? ignore.skipOnSerialize() : ignore.skipOnDeserialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
