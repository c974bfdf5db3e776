/*
 * Static helpers for brief user feedback. They hide an Activity's soft keyboard, show plain toasts
 * through TGTToast, and show centred styled toasts through SuperActivityToast, with or without an
 * icon.
 */
package com.tencent.qt.sns.ui.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;
import com.tencent.gamehelper.view.TGTToast;

public class ToastUtils {

    public static void hideKeyboard(Context context) {
		// Only an Activity has a focused view whose window token can close the keyboard. Other
		// contexts, or an Activity with no focused view, do nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != activity.getCurrentFocus() && null != activity.getCurrentFocus().getWindowToken()) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
	}

    public static void showNetworkError(Context ctx) {
        // The network error message is always shown with the long duration.
        TGTToast.showToast(ctx, "网络错误!", Toast.LENGTH_LONG);
    }

    public static void showToast(Context ctx, CharSequence text, boolean longDuration) {
        TGTToast.showToast(ctx, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showSuperToast(Context context, CharSequence text, boolean longDuration) {
        // Null or empty text shows nothing. Otherwise the toast lasts 3500 ms when long and 2000
        // ms when short, centred on a transparent background colour.
        if (!TextUtils.isEmpty(text)) {
            SuperActivityToast.create(context, new Style(), 16)
                    .setText(text.toString())
                    .setDuration(longDuration ? 3500 : 2000)
                    .setFrame(1)
                    .setColor(PaletteUtils.getTransparentColor("000000"))
                    .setGravity(Gravity.CENTER)
                    .setAnimations(1)
                    .show();
        }

    }



    public static void showIconToast(Context context, @DrawableRes int resId, CharSequence text, boolean longDuration) {
        // Uses the same styling and durations as showSuperToast plus the drawable resId as an
        // icon; with empty text, neither text nor icon is shown.
        if (!TextUtils.isEmpty(text)) {
            SuperActivityToast.create(context, new Style(), 16)
                    .setText(text.toString())
                    .setDuration(longDuration ? 3500 : 2000)
                    .setFrame(1)
                    .setColor(PaletteUtils.getTransparentColor("000000"))
                    .setGravity(Gravity.CENTER)
                    .setIconResource(resId)
                    .setIconPosition(4)
                    .setAnimations(1)
                    .show();
        }
    }
}
