/*
 * Forwards to ViewUtils.setAlpha, which sets the view's alpha directly.
 */
package com.tencent.qt.alg.util;

import android.view.View;

public final class ViewAlphaUtils {

    private ViewAlphaUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        ViewUtils.setAlpha(view, alpha);
    }
}
