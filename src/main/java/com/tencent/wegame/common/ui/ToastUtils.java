/*
 * Static helpers that forward toasts to the other ToastUtils; show and showToast behave the same.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;

/**
 * Short toasts; the work is done by {@link com.tencent.qt.sns.ui.common.util.ToastUtils}.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        com.tencent.qt.sns.ui.common.util.ToastUtils.showToast(context, text, false);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void show(Context context, int iconResId, CharSequence text, boolean longDuration) {
        // The icon toast takes longDuration as given, where show above passes false.
        com.tencent.qt.sns.ui.common.util.ToastUtils.showIconToast(context, iconResId, text, longDuration);
    }
}
