/*
 * Shows a short text tip in a focusable PopupWindow anchored below a view and closes it after two
 * seconds through the main-thread handler. The constructor inflates the layout and sets the text
 * once. show delegates to showWithOffset with no vertical offset, which centers the tip under the
 * anchor and narrows it to stay within the screen edges. showAt instead centers the tip on a given
 * x offset. When showWithOffset's timer fires it sets popupWindow to null, so later show calls on
 * that instance do nothing and a new instance is needed for each tip.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

public class VipToastPopup {
    private PopupWindow popupWindow;
    private Context context;

    public VipToastPopup(Context context, String content) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.vip_toast_layout, null);

        ((TextView) view.findViewById(R.id.vip_tip)).setText(content);
        // -2 is WRAP_CONTENT for both width and height; the final true makes the popup focusable.
        this.popupWindow = new PopupWindow(view, -2, -2, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A transparent background is set together with outside-touchable, so a tap outside the
        // tip can close it before the timer does.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View parentView) {
        showWithOffset(parentView, 0);
    }

    public void showAt(View parentView,int screenX,int screenY) {
        if (popupWindow != null) {
            View view = popupWindow.getContentView();
            // The content is measured unconstrained so its natural width is known before
            // positioning.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The x offset places the tip's center at screenX from the anchor's left edge. For
            // example, a width of 200 and a screenX of 300 give an offset of 200. screenY is used
            // as the vertical offset below the anchor.
            int monthOffset = (screenX - view.getMeasuredWidth() / 2);
            popupWindow.showAsDropDown(parentView, monthOffset, screenY);
            // Unlike showWithOffset, this timer leaves popupWindow set, so showAt can be called
            // again on the same instance.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            },2000L);
        }
    }

    public void showWithOffset(View parentView,int verticalOffset) {
        if (this.popupWindow != null) {
            View view = this.popupWindow.getContentView();
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the first measure gives the text's natural
            // single-line width.
            int w = View.MeasureSpec.makeMeasureSpec(0, 0);
            int h = View.MeasureSpec.makeMeasureSpec(0, 0);
            view.measure(w, h);
            Rect rect = new Rect();
            parentView.getGlobalVisibleRect(rect);
            // 把文字撑满，且整个框不超过屏幕左右边界
            int width = ScreenUtil.getScreenWidth(GameConfig.getInstance().getContext());
            // The allowed width is the anchor's width plus twice the smaller of its left and right
            // screen margins, so a box centered on the anchor never crosses either edge. For
            // example, a screen of 1080 with the anchor at left 100 and right 400 gives margins of
            // 100 and 680, so the allowed width is 300 + 2×100 = 500.
            int toX = rect.left;
            int toX2 = width - rect.right;
            int screenWidth;
            if (toX > toX2) {
                screenWidth = parentView.getWidth() + 2 * toX2;
            } else {
                screenWidth = parentView.getWidth() + 2 * toX;
            }
            // Only when the natural width exceeds the limit is the content re-measured at exactly
            // that width. The text's max width is then capped at the limit minus the left padding
            // on both sides, so the text wraps instead of overflowing.
            if (view.getMeasuredWidth() > screenWidth) {
                view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), h);
                TextView textView = (TextView) view.findViewById(R.id.vip_tip);
                Context context2 = GameConfig.getInstance().getContext();
                float padding = context2.getResources().getDimension(R.dimen.vip_toast_padding_left);
                textView.setMaxWidth((int) (screenWidth - 2 * padding));
            }
            // The x offset centers the tip under the anchor; it is negative when the tip is wider
            // than the anchor.
            this.popupWindow.showAsDropDown(parentView, (parentView.getWidth() - view.getMeasuredWidth()) / 2, verticalOffset);

            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An IllegalArgumentException from dismiss is caught and logged. The finally
                    // block clears the field whether dismiss ran, threw or was skipped.
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        popupWindow = null;
                    }
                }
            }, 2000L);
        }
    }
}
