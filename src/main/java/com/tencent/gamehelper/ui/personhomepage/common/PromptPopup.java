/*
 * Shows a small popup of one line of text just below an anchor view. The constructor builds the
 * window and its content from the layout once. Each call to toggle then shows the popup under the
 * given anchor, or closes it if it is already showing, so one instance serves repeated taps.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;

public class PromptPopup {

    private View contentView;

    private TextView promptText;

    private Context context;

    private PopupWindow popupWindow;

    public PromptPopup(Context context, String text) {
        this.context = context;
        this.popupWindow = new PopupWindow();
        // The window is a fixed 35dp by 100dp, so longer prompt text must fit in that box.
        popupWindow.setHeight(DisplayUtils.dip2px(context, 35.0F));
        popupWindow.setWidth(DisplayUtils.dip2px(context, 100.0F));
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_popup_prompt, null);
        promptText = (TextView) contentView.findViewById(R.id.tv_prompt_text);
        promptText.setText(text);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set with outside-touchable so that a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void toggle(View anchor) {

        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // The -75dp x offset puts the popup's left edge 75dp left of the anchor's left
                // edge, so the 100dp-wide popup reaches only 25dp past it.
                popupWindow.showAsDropDown(anchor, -DisplayUtils.dip2px(context, 75.0F), 0);
            } else {
                popupWindow.dismiss();
            }
        }
    }
}
