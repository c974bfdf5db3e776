/*
 * Turns the horizontal ViewPager into one that pages vertically. Each touch event is copied and
 * its axes swapped, so the base class reads vertical drags as horizontal ones. The
 * SlideTransformer set in init then draws each page shifted so that it moves up and down instead
 * of sideways, and overscroll effects are turned off. Scroll callbacks store the latest page index
 * and offsets, and a one-method listener lets callers hear only page selections.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class VerticalViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    private var mPageIndex: Int = 0
    private var mPositionOffset: Float = 0.toFloat()
    private var mPositionOffsetPixel: Int = 0

    companion object {
        private val TAG = VerticalViewPager::class.java.simpleName
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Wraps the one-method listener in a SimpleOnPageChangeListener, so only page selections reach
     * the caller.
     */
    fun addOnPageChangeListener(listener: OnPageSelectedListener) {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = listener.onPageSelected(position)
        })
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private fun swapEventAxes(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        // Each coordinate is scaled between the two dimensions. For example, with width 1080 and
        // height 1920, a touch at y 960 becomes x 540.
        val swappedX = event.y / height * width
        val swappedY = event.x / width * height * 0.2f

        event.setLocation(swappedX, swappedY)

        return event
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        // Keeps the latest scroll position, fraction and pixel offset reported by the base class.
        mPageIndex = position
        mPositionOffset = positionOffset
        mPositionOffsetPixel = positionOffsetPixels
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Works on an obtained copy so the caller's event keeps its own coordinates, and recycles
        // the copy once the base class is done with it.
        val swapped = swapEventAxes(MotionEvent.obtain(ev))
        val intercepted = super.onInterceptTouchEvent(swapped)

        swapped.recycle()

        return intercepted

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val swapped = swapEventAxes(MotionEvent.obtain(ev))
        val touchEvent = super.onTouchEvent(swapped)

        swapped.recycle()

        return touchEvent

    }

    private class SlideTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val width = view.width
            val height = view.height

            // Cancels the base class's sideways placement and stacks pages vertically instead. For
            // example, at position 1 with width 1080, the page moves back by 1080 to x 0 and down
            // by one full height.
            view.translationX = -position * width
            view.translationY = position * height
        }
    }

    init {
        setPageTransformer(false, SlideTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }
}
