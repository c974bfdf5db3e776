/*
 * Shows and hides the soft keyboard, detects whether it is open, and remembers its height in
 * preferences so an emoji panel can be sized to it. The three static heights are lazy caches in
 * which 0 means not loaded yet.
 */
package com.tencent.gamehelper.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;

public class KeyboardUtils {
    private static int keyboardHeight = 0;
    private static int maxHeight = 0;
    private static int minHeight = 0;

    public static void showKeyboard(View targetView) {
        if (targetView != null) {
            targetView.requestFocus();
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager imm = (InputMethodManager) targetView.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(targetView, 0);
            }
        }
    }

    public static void hideKeyboard(View targetView) {
        if (targetView != null) {
            InputMethodManager imm = (InputMethodManager) targetView.getContext().getSystemService("input_method");
            targetView.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }
        }
    }

    public static boolean setKeyboardHeight(int height) {
        // Negative or unchanged heights are rejected with false. Otherwise the cache is updated
        // and the result of the preference write is returned.
        if (keyboardHeight == height || height < 0) {
            return false;
        }
        keyboardHeight = height;
        return GlobalPrefs.getInstance().putInt("KEY_SOFT_KEYBOARD_HEIGHT", height);
    }

    public static int getKeyboardHeight() {
        // Loads once, from the saved height if present, else from the default dimension truncated
        // to int pixels. A value of 0 from either source is read again on the next call.
        if (keyboardHeight == 0) {
            if (GlobalPrefs.getInstance().contains("KEY_SOFT_KEYBOARD_HEIGHT")) {
                keyboardHeight = GlobalPrefs.getInstance().getInt("KEY_SOFT_KEYBOARD_HEIGHT");
            } else {
                keyboardHeight = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.emoji_view_default_height);
            }
        }
        return keyboardHeight;
    }

    public static boolean isKeyboardVisible(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as visible when the area below the visible frame exceeds 100 dp. At
        // density 3 with heightPixels 2340 and r.bottom 1500, the gap is 840, which is more than
        // 300, so the result is true.
        if (((float) (dm.heightPixels - r.bottom)) > dm.density * 100.0f) {
            return true;
        }
        return false;
    }

    public static int getEmojiViewHeight() {
        // Clamps the keyboard height into [min, max]. With min 200, max 400 and a keyboard height
        // of 500, the result is 400.
        return Math.min(getMaxHeight(), Math.max(getMinHeight(), getKeyboardHeight()));
    }

    public static int getMaxHeight() {
        if (maxHeight == 0) {
            maxHeight = GameConfig.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.emoji_view_max_height);
        }
        return maxHeight;
    }

    public static int getMinHeight() {
        if (minHeight == 0) {
            minHeight = GameConfig.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.emoji_view_min_height);
        }
        return minHeight;
    }

    public static boolean isKeyboardShown(View view) {
        // Uses the root view, so any view in the window can be passed.
        return isKeyboardVisible(view.getRootView());
    }
}
