/*
 * Detaches a view from its parent only when that parent is a ViewGroup; a null or detached view is
 * left alone.
 */
package com.tencent.bible.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers.
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
