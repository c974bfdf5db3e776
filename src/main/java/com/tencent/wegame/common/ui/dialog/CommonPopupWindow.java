/*
 * A PopupWindow whose content, size and focusability are fixed at construction, adding nothing
 * else.
 */
package com.tencent.wegame.common.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
