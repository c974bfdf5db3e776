/*
 * Puts a view into its own overlay window and lets the user drag it there. addFloatingWindow
 * builds window parameters anchored top-left, so x and y are offsets from that corner, and adds
 * the view; showFloatingWindow does so at wrap-content size. Touches go through a GestureDetector
 * whose scroll callback moves the window, and hideFloatingWindow removes it again. mWindowManager
 * and params stay null until a window is added, which the hide and drag paths check.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in its own window above other apps while the host streams the screen. It can be
 * dragged; subclasses handle taps (onSingleTapUp) and may place the window themselves
 * (addFloatingWindow).
 */
public abstract class BaseFloatingView extends FrameLayout implements GestureDetector.OnGestureListener {
    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams params;
    private final GestureDetector gestureDetector;

    public BaseFloatingView(Context context) {
        super(context);
        mContext = context;
        gestureDetector = new GestureDetector(context, this);
    }

    protected void showFloatingWindow(View view) {
        addFloatingWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void hideFloatingWindow() {
        if (mWindowManager != null && getParent() != null) {
            mWindowManager.removeView(this);
        }
    }

    protected void addFloatingWindow(View view, int width, int height) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // From API 26 on, windows above other apps must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app below, so the overlay does not steal
        // the keyboard.
        params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowManager.addView(view, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The detector only reports the rest of a gesture, scrolls and taps included, when the
        // down returns true.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /** Dragging moves the window with the finger. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mWindowManager != null && params != null && getParent() != null) {
            // distanceX is the old minus the new position, so subtracting it follows the finger: a
            // 10 px move right gives distanceX -10, and x grows by 10.
            params.x -= (int) distanceX;
            params.y -= (int) distanceY;
            mWindowManager.updateViewLayout(this, params);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
