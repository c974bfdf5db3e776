/*
 * Keeps countdown records in one process-wide concurrent map keyed by string.
 */
package com.tencent.common.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Running countdowns by key, kept for the life of the process.
 */
public class CountDownStore {

    public static class CountDownRecord {
        public long startTime;
        public int seconds;
    }

    private static final CountDownStore INSTANCE = new CountDownStore();
    private final ConcurrentHashMap<String, CountDownRecord> records = new ConcurrentHashMap<>();

    public static CountDownStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, CountDownRecord record) {
        // A null key or record throws NullPointerException; putting a key again replaces its
        // record.
        records.put(key, record);
    }

    public CountDownRecord get(String key) {
        return records.get(key);
    }
}
