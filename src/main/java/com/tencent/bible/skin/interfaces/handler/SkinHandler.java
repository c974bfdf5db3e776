package com.tencent.bible.skin.interfaces.handler;

import android.util.AttributeSet;

public abstract class SkinHandler {
    /**
     * Zero passes through unchanged, so callers can treat 0 as no resource.
     */
    public static final int sanitizeId(int id) {
        // System resources start with 0x01xxxxxx and are mapped to 0
        if (id != 0 && Integer.toHexString(id).startsWith("1")) {
            return 0;
        }

        return id;

    }
    public abstract void applyAttributes(final AttributeSet attrs, final int defStyleAttr);
    public abstract void reset();
}
