/*
 * FrameLayout that hands all touch interception and handling to a ScrollPriorityHelper built
 * around itself. The helper is given a priority child id, read from the scroll_priority_child_id
 * attribute at construction or set later through setScrollPriorityChildId. Every child added that
 * is a ViewGroup is made clickable.
 */
package com.tencent.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.R;

/**
 * @Des 垂直滚动优先framelayout，可以解决scrollView(ListView)嵌套的事件争抢问题
 */
public class VerticalScrollPriorityFrameLayout extends FrameLayout {
    private ScrollPriorityHelper scrollHelper;

    public VerticalScrollPriorityFrameLayout(Context context) {
        super(context);
        initHelper(null);
    }

    public VerticalScrollPriorityFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs);
    }

    public VerticalScrollPriorityFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollPriorityFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper(attrs);
    }

    private void initHelper(AttributeSet attrs){
        scrollHelper = new ScrollPriorityHelper(this);
        // With no attributes, the helper is left without a priority child id until
        // setScrollPriorityChildId is called.
        if (attrs==null){
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalScrollPriorityViewGroup);
        // A missing attribute gives 0, which is still passed to the helper.
        int priorityChildId = typedArray.getResourceId(R.styleable.VerticalScrollPriorityViewGroup_scroll_priority_child_id, 0);
        setScrollPriorityChildId(priorityChildId);
        typedArray.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper's answer is returned directly; FrameLayout's own interception logic is not
        // consulted.
        return scrollHelper.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events reaching this layout go only to the helper, never to
        // FrameLayout.onTouchEvent.
        return scrollHelper.onTouchEvent(event);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ViewGroup){
            // A clickable view consumes ACTION_DOWN in its own onTouchEvent, so such a child keeps
            // receiving the rest of a gesture that this layout does not intercept.
            child.setClickable(true);
        }
    }

    public void setScrollPriorityChildId(@IdRes int priorityChildId){
        scrollHelper.setScrollPriorityChildId(priorityChildId);
    }
}
