/*
 * A ViewPager whose intercept and touch handlers catch any Exception from the base implementation,
 * print its stack trace and carry on, instead of letting it reach the caller.
 */
package com.tencent.uicomponent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件处理中抛出的异常，避免崩溃
 */
public class FixCrashViewPager extends ViewPager {
    public FixCrashViewPager(Context context) {
        super(context);
    }

    public FixCrashViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stays false when the base call throws, so the event counts as not intercepted and the
        // children keep getting it.
        boolean result = false;
        try{
            result =  super.onInterceptTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        try{
            result =  super.onTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;

    }
}
