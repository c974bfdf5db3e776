/*
 * Static forwards to View setters; the view must not be null, and setBackground needs API 16 or
 * later.
 */
package com.tencent.qt.alg.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
