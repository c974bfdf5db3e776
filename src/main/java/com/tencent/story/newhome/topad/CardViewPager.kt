/*
 * A pager whose touch handlers always return false, so it never steals or consumes touches, and
 * its pages can move only through calls made in code.
 */
package com.tencent.story.newhome.topad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.story.common.widget.followviewpager.FollowViewPager

/**
 * 不处理也不拦截任何触摸事件
 */
class CardViewPager(context: Context, attrs: AttributeSet? = null) :
    FollowViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
