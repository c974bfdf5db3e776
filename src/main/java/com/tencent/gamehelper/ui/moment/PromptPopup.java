/*
 * Shows a short text in a 125 by 35 dp popup anchored below a view and shifted 48 dp to the left,
 * and closes it after three seconds or on a touch outside it.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.R;

public class PromptPopup {
    public PopupWindow popupWindow;
    private Context context;
    private View contentView;
    private TextView textView;

    /**
     * Runs on the GameConfig handler and checks isShowing first, so a popup the user already
     * closed is not dismissed again.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public PromptPopup(Context context, String text) {
        this.context = context;
        this.popupWindow = new PopupWindow();
        this.popupWindow.setHeight(com.tencent.bible.utils.DisplayUtils.dp2px(context, 35.0F));
        this.popupWindow.setWidth(com.tencent.bible.utils.DisplayUtils.dp2px(context, 125.0F));
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_popup_prompt, null);
        textView = (TextView) contentView.findViewById(R.id.tv_prompt_text);
        textView.setText(text);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set because PopupWindow needs one on older Android versions
        // for outside touches to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Toggles the popup: when hidden it is shown and the three-second timer restarts, and when
     * showing it is dismissed.
     */
    public void show(View view) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view, -com.tencent.bible.utils.DisplayUtils.dp2px(context, 48.0F), 0);
                // 3 秒后自动关闭
                GameConfig.getInstance().getHandler().removeCallbacks(dismissRunnable);
                GameConfig.getInstance().getHandler().postDelayed(dismissRunnable, 3000);
            } else {
                popupWindow.dismiss();
            }
        }
    }
}
