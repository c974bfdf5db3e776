package com.tencent.gamehelper.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects between screens in the same process, for data too large for an Intent; putting
 * null removes the key.
 */
public class DataCache {

    private static final DataCache sInstance = new DataCache();

    private final Map<String, Object> data = new HashMap<String, Object>();

    public static DataCache getInstance() {
        return sInstance;
    }

    private DataCache() {
    }

    public synchronized Object get(String key) {
        return data.get(key);
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }
}
