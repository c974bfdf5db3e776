/*
 * Builds a popup holding a single padded TextView with the medal text, then shows it below an
 * anchor view. The popup is made once in the constructor and each show places it under the given
 * anchor.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;

/**
 * Bubble under a medal icon with the medal's description; a touch outside dismisses it.
 */
public class MedalDescPopup {
    private PopupWindow popupWindow;

    public MedalDescPopup(Context context, String desc) {
        TextView text = new TextView(context);
        int padding = DensityUtil.dp2px(context, 8);
        text.setPadding(padding, padding, padding, padding);
        // Text sits on a translucent dark background with white text, so the popup needs no layout
        // file.
        text.setBackgroundColor(0xcc000000);
        text.setTextColor(0xffffffff);
        text.setText(desc);
        // -2 is WRAP_CONTENT for both sides
        popupWindow = new PopupWindow(text, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable keeps the TextView's own color visible while letting
        // the window handle outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View anchor) {
        // showAsDropDown places the popup's top-left corner below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor);
    }
}
