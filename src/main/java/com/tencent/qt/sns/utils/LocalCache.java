/*
 * Stores string values across launches, one file per key, in a local_cache folder under the app's
 * files directory. The single instance is created on the first call that finds an application
 * context. get and put are synchronized on that instance, so a read and a write on it never
 * interleave. A failed read or write is logged and swallowed, and a failed read returns null.
 */
package com.tencent.qt.sns.utils;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.context.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text values kept across launches, one file per key under the app's files folder.
 */
public class LocalCache {
    private static LocalCache instance;

    private final File dir;

    private LocalCache(File dir) {
        this.dir = dir;
    }

    /**
     * Null until the application context is known.
     */
    public static synchronized LocalCache getInstance() {
        // Nothing is cached while the context is null, so a later call tries again once the
        // context is set.
        if (instance == null) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                instance = new LocalCache(new File(context.getFilesDir(), "local_cache"));
            }
        }
        return instance;
    }

    /**
     * Null when nothing is stored under the key.
     */
    public synchronized String get(String key) {
        // The key is used as the file's name inside dir.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads 8 KB blocks to the end of the stream and decodes the whole buffer once, so
                // a UTF-8 character split across two blocks still decodes intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            TLog.e("LocalCache", "read failed: " + key);
            return null;
        }
    }

    public synchronized void put(String key, String value) {
        // Creates local_cache on the first write; get needs no folder because a missing file
        // simply gives null.
        dir.mkdirs();
        try {
            // FileOutputStream truncates an existing file, so the new value replaces the old one
            // entirely.
            OutputStream out = new FileOutputStream(new File(dir, key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            TLog.e("LocalCache", "write failed: " + key);
        }
    }
}
