/*
 * Wraps an open-package view and dismisses its dialog on any touch outside the pkg_open_content
 * view. A touch inside that view's hit rect is dispatched normally, and any other touch is
 * consumed.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;

public class PkgFlyLayout extends RelativeLayout {

    private Dialog dialog;

    public PkgFlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View root = getRootView();
        View v = root.findViewById(R.id.pkg_open_content);
        Rect rect = new Rect(0, 0, 0, 0);
        v.getHitRect(rect);
        // The event coordinates are relative to this layout, and they are tested against the
        // content view's hit rect, which getHitRect gives in the coordinates of that view's
        // parent.
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            return super.dispatchTouchEvent(ev);
        }
        // setDialog must have been called before the first touch that lands outside the content
        // view.
        dialog.dismiss();
        return true;
    }

}
