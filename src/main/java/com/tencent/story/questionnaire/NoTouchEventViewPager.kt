/*
 * Defines a ViewPager that returns false from both touch callbacks, so pages change only when code
 * sets the current item.
 */
package com.tencent.story.questionnaire

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

// Swiping is disabled: touch events are neither intercepted nor handled.
class NoTouchEventViewPager @JvmOverloads constructor(ctx : Context, attributeSet : AttributeSet? = null) : ViewPager(ctx, attributeSet) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
