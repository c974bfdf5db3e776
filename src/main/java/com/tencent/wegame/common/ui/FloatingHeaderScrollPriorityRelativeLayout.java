/*
 * Root layout of a floating header screen that hands intercept and touch events to a
 * FloatingHeaderTouchHandler built from its own attributes. For each event the handler may return
 * a decision, which is returned as is. If it returns null, RelativeLayout's default handling runs
 * instead. The handler is also told when inflation finishes, so it can look up children only after
 * they exist.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 浮动 Header View 的最外层 RelativeLayout，重写 onInterceptTouchEvent 和 onTouchEvent，
 * 把触摸事件交给 FloatingHeaderTouchHandler 处理。
 *
 * 会出现事件冲突的 ViewPager 继承自 FloatingHeaderTargetViewPager，并实现 TouchTarget 接
 * 口，FloatingHeaderTargetViewPager 重写 dispatchTouchEvent 方法，记录事件是否被消费
 *
 */
public class FloatingHeaderScrollPriorityRelativeLayout extends RelativeLayout {

    /**
     * Gates every call into the handler; nothing here sets it to false.
     */
    private boolean interceptEnabled = true;

    private FloatingHeaderTouchHandler headerHelper;

    public FloatingHeaderScrollPriorityRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHelper = new FloatingHeaderTouchHandler(context, attrs, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerHelper != null && interceptEnabled) {
            // Children declared in XML exist only after super.onFinishInflate, hence this order.
            headerHelper.onHostFinishInflate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerHelper != null && interceptEnabled) {
            Boolean result = headerHelper.onInterceptTouchEvent(ev);
            // null means the handler has no decision for this event.
            if (result != null) {
                return result;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerHelper != null && interceptEnabled) {
            Boolean result = headerHelper.onTouchEvent(event);
            if (result != null) {
                return result;
            }
        }
        return super.onTouchEvent(event);
    }

}
