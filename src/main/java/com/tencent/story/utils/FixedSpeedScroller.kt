/*
 * A Scroller that makes every scroll take one fixed duration, 2000 ms unless setDuration changes
 * it, and can install itself into a ViewPager by reflection so page changes use that duration.
 */
package com.tencent.story.utils

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * 定制切换动画速度
 */

class FixedSpeedScroller(context: Context,
                          interpolator: Interpolator? = null,
                          flywheel: Boolean = false) : Scroller(context, interpolator, flywheel) {
    private var duration: Int = 0

    init {
        duration = 2000
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The duration the caller passes in is ignored, so the pager's own computed duration never
        // takes effect.
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    /**
     * 替换 ViewPager 系统默认的 duration
     * @param pager 要修改的
     */
    fun replaceScroller(pager: ViewPager) {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            // Swaps the pager's private scroller field; if the field cannot be found or set, the
            // exception is printed and the pager keeps its own scroller.
            mScroller.set(pager, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
