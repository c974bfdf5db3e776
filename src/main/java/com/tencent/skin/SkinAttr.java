package com.tencent.skin;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * One view registered with SkinThemeManager, the SkinTheme indices it reads and how they apply.
 */
class SkinAttr {
    final WeakReference<View> viewRef;
    int[] attrIds;
    final SkinSupportType type;

    SkinAttr(WeakReference<View> viewRef, int[] attrIds, SkinSupportType type) {
        this.viewRef = viewRef;
        this.attrIds = attrIds;
        this.type = type;
    }

    /** The same live view with the same kind of attribute. */
    boolean matches(SkinAttr other) {
        View v = viewRef.get();
        return v != null && v == other.viewRef.get() && type == other.type;
    }
}
