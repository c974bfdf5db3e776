/*
 * A RecyclerView that lets go of mostly vertical drags. On a move whose vertical travel is larger
 * than its horizontal travel and beyond touch slop, it returns false and leaves the gesture
 * unhandled.
 */
package com.tencent.story.detail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class HorzionRecyclerView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attr, defStyle) {

    private val touchSlop: Int // 系统认为用户滑动的最小距离
    var mLastTouchX = 0f // 上一次触摸x坐标
    var mLastTouchY = 0f // 上一次触摸y坐标

    init {
        val vc = ViewConfiguration.get(getContext())
        touchSlop = vc.scaledTouchSlop
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Raw screen coordinates are used; a null event falls back to the view's own position.
        val x = ev?.rawX ?: getX()
        val y = ev?.rawY ?: getY()
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = x - mLastTouchX
                    val deltaY = y - mLastTouchY
                    // 判断主方向
                    if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > touchSlop) {
                        return false
                    }
                }
            }
        }

        // Only handled events update the last position. With a slop of 16, a move of dx 3 and dy
        // 20 returns early, so the next delta is measured from the older point.
        mLastTouchX = x
        mLastTouchY = y
        return super.onTouchEvent(ev)
    }

}
