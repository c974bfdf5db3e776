package com.tencent.gamehelper.ui.chat.emoji;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Drawables of downloaded emoji and chat images, kept by their URL or key.
 */
public class EmojiCache {
    private static final EmojiCache instance = new EmojiCache();

    private final LruCache<String, Drawable> cache = new LruCache<>(100);

    public static EmojiCache getInstance() {
        return instance;
    }

    public Drawable get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Drawable drawable) {
        if (key != null && drawable != null) {
            cache.put(key, drawable);
        }
    }
}
