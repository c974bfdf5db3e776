package com.tencent.qt.sns.ui.common.viewpager.headerscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that lets a callback decide whether it takes the touches of its children and handles the
 * ones it takes. Without a callback it behaves as a plain FrameLayout.
 */
public class TouchCallbackLayout extends FrameLayout {

    public interface TouchCallback {
        boolean interceptTouchEvent(MotionEvent event);

        boolean handleTouchEvent(MotionEvent event);
    }

    private TouchCallback touchCallback;

    public TouchCallbackLayout(Context context) {
        super(context);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchCallback != null) {
            return touchCallback.interceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchCallback != null) {
            return touchCallback.handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
