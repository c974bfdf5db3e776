/*
 * A ScrollView that passes three framework callbacks on to optional listeners: layout bounds after
 * each onLayout, scroll offsets after each onScrollChanged, and every dispatched touch event both
 * before and after normal dispatch. Each listener is held in one field set by its setter, so a
 * later call replaces the earlier listener and null turns that callback off. The base behaviour
 * runs before the layout and scroll hooks, so listeners see the state the framework has just set.
 */
package com.tencent.uicomponent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决兼容上的问题，包括
 * 1) 监听什么时候ScrollView child的总高度确定了
 * 2) 什么时候ScrollView滚动了
 * 3) 增加ScrollView的touch时机
 */
public class CompatScrollView extends ScrollView {

    public CompatScrollView(Context context) {
        // The shorter constructors chain down to the three-argument one, with null attributes and
        // a zero default style.
        this(context, null);
    }

    public CompatScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private LayoutListener layoutListener;

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public static interface LayoutListener {

        void onLayoutChanged(boolean changed,
                             int l,
                             int t,
                             int r,
                             int b);
    }

    /*--------------- 1) 监听什么时候ScrollView child的总高度确定了 ---------------*/
    @Override
    protected void onLayout(boolean changed,
                            int l,
                            int t,
                            int r,
                            int b) {
        // Calling super first means the child is already laid out when the listener runs, so its
        // final height can be read there.
        super.onLayout(changed, l, t, r, b);
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(changed, l, t, r, b);
        }
    }

    /*--------------- 2) 什么时候ScrollView滚动了 ---------------*/
    public static interface ScrollListener {

        void onScroll(int l,
                      int t,
                      int oldl,
                      int oldt);
    }

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l,
                                   int t,
                                   int oldl,
                                   int oldt) {
        // The values passed on are the new and previous scroll positions in pixels, sent after the
        // base class has handled the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
    /*--------------- 3) 增加ScrollView的touch时机 ---------------*/

    public static interface TouchListener {

        void beforeTouch(MotionEvent event);

        void afterTouch(MotionEvent event, boolean handled);
    }

    private TouchListener touchListener;

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // beforeTouch sees the event before the ScrollView or its children handle it; afterTouch
        // gets the same event plus whether dispatch consumed it, which is also the value returned.
        notifyTouchBefore(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        notifyTouchAfter(ev, handled);
        return handled;
    }

    private void notifyTouchBefore(MotionEvent event) {
        if (touchListener != null) {
            touchListener.beforeTouch(event);
        }
    }

    private void notifyTouchAfter(MotionEvent event, boolean handled) {
        if (touchListener != null) {
            touchListener.afterTouch(event, handled);
        }
    }


}
