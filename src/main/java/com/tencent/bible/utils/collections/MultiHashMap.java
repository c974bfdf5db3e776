package com.tencent.bible.utils.collections;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A map from one key to a set of values.
 */
public class MultiHashMap<K, V> extends HashMap<K, HashSet<V>> {

    public void add(K key, V value) {
        HashSet<V> set = get(key);
        if (set == null) {
            set = new HashSet<V>();
            put(key, set);
        }
        set.add(value);
    }

    /**
     * @return the number of values under the key, 0 when there are none
     */
    public int sizeOf(K key) {
        HashSet<V> set = get(key);
        return set == null ? 0 : set.size();
    }
}
