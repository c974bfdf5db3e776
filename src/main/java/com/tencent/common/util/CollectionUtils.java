package com.tencent.common.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks and mapping.
 */
public class CollectionUtils {

    /**
     * Other name of {@link CollectionUtils2.Mapper}.
     */
    public abstract static class Mapper<F, T> extends CollectionUtils2.Mapper<F, T> {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static <F, T> List<T> map(Collection<? extends F> items, Mapper<? super F, ? extends T> mapper) {
        return CollectionUtils2.map(items, mapper);
    }
}
