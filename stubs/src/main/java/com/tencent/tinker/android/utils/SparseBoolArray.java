// Stand-in for the Tencent Tinker SDK SparseBoolArray: int keys to booleans.
package com.tencent.tinker.android.utils;

import android.util.SparseBooleanArray;

public class SparseBoolArray {
    public static class KeyNotFoundException extends Exception {
        public KeyNotFoundException(String message) {
            super(message);
        }
    }

    private final SparseBooleanArray values = new SparseBooleanArray();

    public boolean get(int key) throws KeyNotFoundException {
        int i = values.indexOfKey(key);
        if (i < 0) {
            throw new KeyNotFoundException("key " + key + " not found");
        }
        return values.valueAt(i);
    }

    public void put(int key, boolean value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }
}
