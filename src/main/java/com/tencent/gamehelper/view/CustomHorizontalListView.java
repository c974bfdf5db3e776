/*
 * A horizontal list that stops a chosen parent from intercepting its touch stream while the finger
 * moves, and can call the base list's rebound after flings and finger lifts. The parent is
 * registered through setParentIntercepter, and rebound is switched on by the isRebound XML
 * attribute.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.gamehelper.R;

/**
 * 用于解决横滑时与父滑动的事件冲突
 */

public class CustomHorizontalListView extends HorizontalListView {
    /**
     * Parent asked to stop intercepting during moves; while it is null no request is made.
     */
    private ViewParent parentIntercepter;

    public CustomHorizontalListView(Context context) {
        this(context, null);
    }

    private boolean reboundEnabled = false;

    public CustomHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only isRebound is read from the styleable; the typed array is recycled after the loop.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomHorizontalListView, 0, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CustomHorizontalListView_isRebound) {
                reboundEnabled = typedArray.getBoolean(attr, false);

            }

        }
        typedArray.recycle();

    }

    public void setParentIntercepter(ViewParent parentIntercepter) {
        this.parentIntercepter = parentIntercepter;
    }

    @Override
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With rebound on, the fling still runs, then rebound and a relayout follow, and the fling
        // is always reported as handled.
        if (!reboundEnabled) {
            return super.onFling(e1, e2, velocityX, velocityY);
        } else {
            super.onFling(e1, e2, velocityX, velocityY);
            rebound();//回弹效果
            requestLayout();
            return true;
        }


    }

    //手指抬起时回弹
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && reboundEnabled) {
            rebound();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The disallow flag is set on every move and cleared on up or cancel, so the parent can
        // intercept again in the next gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (parentIntercepter != null) {
                //不允许父控件拦截本控件的所有事件
                parentIntercepter.requestDisallowInterceptTouchEvent(true);
            }

        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (parentIntercepter != null) {
                //允许父控件拦截本控件的所有事件
                parentIntercepter.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
