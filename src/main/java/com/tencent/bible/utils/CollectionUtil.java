package com.tencent.bible.utils;

import java.util.Collection;

/**
 * Short name for {@link CollectionUtils}.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
