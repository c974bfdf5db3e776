package com.tencent.bible.db.cache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tables already checked and created in this process, by "<database path>/<table>" or by table
 * name. Dropping a table removes it, so the next open creates it again.
 */
public class TableCache {

    private static final Set<String> tables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static boolean contains(String key) {
        return tables.contains(key);
    }

    public static void add(String key) {
        tables.add(key);
    }

    /**
     * Forgets every entry of the table, whatever database it was in.
     */
    public static void remove(String tableName) {
        for (String key : tables) {
            if (key.equals(tableName) || key.endsWith("/" + tableName)) {
                tables.remove(key);
            }
        }
    }
}
