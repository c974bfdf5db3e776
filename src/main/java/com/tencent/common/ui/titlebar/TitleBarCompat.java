package com.tencent.common.ui.titlebar;

import android.content.Context;

import com.tencent.common.navbar.TitleBar;

/**
 * Other name of the title bar height helper of {@link TitleBar}.
 */
public class TitleBarCompat {

    public static int getTitleHeightCompat(Context context) {
        return TitleBar.getTitleHeightCompat(context);
    }
}
