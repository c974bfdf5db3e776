/*
 * Every public method ends in the private show, which builds either a text toast or a custom-view
 * toast, centres it with an offset when asked, cancels the toast held in sToast and shows the new
 * one. That work runs on the main thread: at once when already there, otherwise posted through a
 * main-looper handler. Overloads without a context use the one from GameConfig, and the text
 * overloads drop empty text before anything is scheduled.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;

/**
 * App-wide toasts. Any thread may call these; the toast is shown on the main thread and replaces the one before.
 */
public class TGTToast {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread called.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Last toast shown; read and written only inside the runnable, which runs on the main thread.
     */
    private static Toast sToast;

    private static Context appContext() {
        return GameConfig.getInstance().getContext();
    }

    public static void showToast(CharSequence text) {
        showToast(appContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(appContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        showToast(appContext().getString(resId), duration);
    }

    public static void showToast(CharSequence text, int duration) {
        showToast(appContext(), text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        show(context, text, null, duration, null);
    }

    public static void showToast(View view, int duration) {
        show(null, null, view, duration, null);
    }

    public static void showToastCenter(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Gravity CENTER with zero offsets puts the toast in the middle of the screen.
        show(context, text, null, duration, new int[]{0, 0});
    }

    public static void showToastInCenter(View view, int duration, int xOffset, int yOffset) {
        show(null, null, view, duration, new int[]{xOffset, yOffset});
    }

    public static void showCenterPicToast(CharSequence text) {
        showToastCenter(appContext(), text, Toast.LENGTH_SHORT);
    }

    /** The server answered -30003: the login has expired. */
    public static void show30003Toast() {
        showToast("登录已过期，请重新登录");
    }

    /** Shown only in debug builds. */
    public static void showDebugToast(CharSequence text) {
        if (AppConfig.isDebugMode) {
            showToast(text);
        }
    }

    private static void show(Context context, final CharSequence text, final View view, final int duration,
                             final int[] centerOffset) {
        // A given context is reduced to its application context; null falls back to GameConfig's.
        final Context ctx = context != null ? context.getApplicationContext() : appContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast;
                // A custom view takes precedence, so text is ignored when a view is passed.
                if (view != null) {
                    toast = new Toast(ctx);
                    toast.setView(view);
                    toast.setDuration(duration);
                } else {
                    toast = Toast.makeText(ctx, text, duration);
                }
                if (centerOffset != null) {
                    toast.setGravity(Gravity.CENTER, centerOffset[0], centerOffset[1]);
                }
                if (sToast != null) {
                    // Cancelling the previous toast first makes a new call replace it at once
                    // instead of queuing behind it.
                    sToast.cancel();
                }
                sToast = toast;
                toast.show();
            }
        };
        // Already on the main thread, the toast is shown synchronously rather than posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
