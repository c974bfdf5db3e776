/*
 * Intercepts each touch-down to close registered popup panels that the touch misses. Any visible,
 * attached panel whose visible rect does not contain the raw touch point is hidden. If one was
 * hidden, the down is intercepted so the children never see it.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the live room screen. A touch outside an open popup panel (gift list, music control)
 * closes the panel and goes no further.
 */
public class LiveRoomFrameView extends LinearLayout {
    private final List<View> popupViews = new ArrayList<>();
    private final Rect rect = new Rect();

    public LiveRoomFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPopupView(View view) {
        popupViews.add(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked; the later events of a gesture take the normal path.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean closed = false;
            for (View view : popupViews) {
                if (view.getVisibility() == View.VISIBLE && view.getParent() != null) {
                    view.getGlobalVisibleRect(rect);
                    if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        view.setVisibility(View.GONE);
                        closed = true;
                    }
                }
            }
            if (closed) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the frame itself, including an intercepted down, so
        // the gesture ends here.
        return true;
    }
}
