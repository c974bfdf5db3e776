/*
 * Wraps a PopupWindow around a content view inflated from a layout id. The constructor builds a
 * focusable, wrap-content window that closes on outside touches. The setChild methods find a child
 * of that content view by id and change its listener, text, compound drawable, padding or
 * visibility, and quietly skip ids that are not found. Two show methods place the window relative
 * to an anchor view, and dismiss closes it.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamehelper.ui.skin.Direction;

public class PopupHelper {
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;

    //设置按键的监听事件
    public void setChildClickListener(int id, View.OnClickListener onClickListener) {
        // An id that is not in the content view is ignored.
        View view = contentView.findViewById(id);
        if (view != null)
            view.setOnClickListener(onClickListener);
    }

    //设置按键的文本
    public void setChildText(int id, String text) {
        View view = contentView.findViewById(id);
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).setText(text);
        }
    }

    //设置按键的图标
    public void setChildDrawable(int id, Drawable drawable, int padding, Direction direction) {
        View view = contentView.findViewById(id);
        if (view != null && (view instanceof TextView)) {
            TextView tv = (TextView) view;
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; without them, nothing would be visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Each case sets one side and clears the other three compound drawables.
            switch (direction) {
                case LEFT:
                    tv.setCompoundDrawables(drawable, null, null, null);
                    break;
                case TOP:
                    tv.setCompoundDrawables(null, drawable, null, null);
                    break;
                case RIGHT:
                    tv.setCompoundDrawables(null, null, drawable, null);
                    break;
                case BOTTOM:
                    tv.setCompoundDrawables(null, null, null, drawable);
                    break;
                default:
                    break;
            }
            tv.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * @param id        控件id
     * @param padding   padding大小
     * @param direction 设置padding的方向
     */
    public void setChildPadding(int id, int padding, Direction direction) {
        View view = contentView.findViewById(id);
        // Only TextViews are changed; the other padding values are kept as they are.
        if (view != null && (view instanceof TextView)) {
            switch (direction) {
                case LEFT:
                    view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case TOP:
                    view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case RIGHT:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
                    break;
                case BOTTOM:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     *
     * @param v 依据那个view来显示
     * @param x 位置的偏移像素（无论是正还是负）
     * @param xOff X方向的偏移
     */
    public void showAtOffset(View v, int x, int xOff) {
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);

        // With RIGHT|TOP gravity, xOff is measured from the screen's right edge, and the y value
        // puts the top just below the anchor, shifted by x. For example, an anchor at screen y 300
        // that is 100 tall with x 10 gives y 410.
        popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, xOff, locations[1] + v.getHeight() + x);
    }

    public void showAboveCentered(View v) {
        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();

            // The window is not yet shown, so the content is measured with UNSPECIFIED to get its
            // natural size.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(width, height);

            int bgWidth = v.getWidth();
            // showAsDropDown places the window below the anchor, so the negative y lifts it above.
            // For an anchor 200x80 and content 120x60, the offsets are (200-120)/2 = 40 and y =
            // -80-60 = -140.
            int oldWidthPadding = (bgWidth - contentView.getMeasuredWidth()) / 2;
            int y = -v.getHeight() - contentView.getMeasuredHeight();

            popupWindow.showAsDropDown(v, oldWidthPadding, y);
        }
    }

    public void setChildVisibility(int id, int visibility) {
        View view = contentView.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 显示在自定义的布局上
     * @param context 上下文参数
     * @param layoutId 要加载的布局Id
     */
    public PopupHelper(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow();

        // The final argument makes the window focusable, so it takes input and closes on back or
        // on an outside touch.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        //点击外部消失，设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
