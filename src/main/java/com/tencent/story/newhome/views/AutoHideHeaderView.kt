/*
 * Provides a header view that broadcasts its offset to OffsetListeners, plus two CoordinatorLayout
 * behaviors. AutoHideBehavior moves the header during nested scrolls within 0 to the header's
 * height and animates it back to 0 on release. ScrollingBehavior keeps a sibling's top attached to
 * the header's bottom. Every offset change goes through AutoHideBehavior.setTopAndBottomOffset,
 * which calls dispatchOffset on the header before applying the value.
 */
package com.tencent.story.newhome.views

import android.animation.ObjectAnimator
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.Log
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.tencent.story.common.widget.ViewOffsetBehavior

class AutoHideHeaderView(context: Context, attributeSet: AttributeSet?)
    : FrameLayout(context, attributeSet) {

    private var scrollOffset = 0
    private val offsetListeners = mutableListOf<OffsetListener>()

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun addOffsetListener(listener: OffsetListener) {
        // A listener is stored only once, however often it is added.
        if (!offsetListeners.contains(listener)) {
            offsetListeners.add(listener)
        }
    }

    fun removeOffsetListener(listener: OffsetListener) {
        offsetListeners.remove(listener)
    }

    fun dispatchOffset(offset: Int, offsetHeight: Int) {
        scrollOffset = offset
        for (offsetListener in offsetListeners) {
            offsetListener.onOffset(offset, offsetHeight)
        }
    }

    class AutoHideBehavior(context: Context, attributeSet: AttributeSet)
        : ViewOffsetBehavior<View>(context, attributeSet) {
        private var offset = 0
        private var headerView: AutoHideHeaderView? = null
        private var offsetAnimator: ObjectAnimator? = null

        override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
            val handled = super.onLayoutChild(parent, child, layoutDirection)
            // The child's height becomes the upper bound of the offset. A child that is not an
            // AutoHideHeaderView leaves headerView null and receives no dispatches.
            offset = child.height
            headerView = child as? AutoHideHeaderView
            return handled
        }

        override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
            // A running snap animation is cancelled so the new scroll takes over. Every scroll is
            // accepted.
            if (offsetAnimator != null) {
                offsetAnimator?.let {
                    offsetAnimator?.cancel()
                    offsetAnimator = null
                }
            }
            return true
        }

        override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
            // clamp trims -dy so the offset stays within 0..height. Example: height 200, current
            // offset 150 and dy -80 give 50, and consumed[1] becomes -50, leaving -30 for the
            // target. The header moves down like this only if the target cannot scroll further up;
            // negative values, which move it back toward 0, are always applied.
            val availableScroll = clamp(topAndBottomOffset, -dy, 0, offset)
            // 在child向上滑时，优先隐藏自己
            if ((availableScroll > 0 && !target.canScrollVertically(-1)) || availableScroll < 0) {
                setTopAndBottomOffset(topAndBottomOffset + availableScroll)
                consumed[1] = -availableScroll
            }
            Log.d("MyBehavior", "onScroll:$availableScroll, offset:$topAndBottomOffset,  top:${child.top}, height:${child.height}")
        }

        override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
            snapToTop()
        }

        /**
         * Returns the part of delta that keeps i + delta within the bounds. For example, i 10 and
         * delta -30 with bounds 0..200 give -10.
         */
        fun clamp(i: Int, delta: Int, minimumValue: Int, maximumValue: Int): Int {
            val next = i + delta

            return when {
                next in minimumValue..maximumValue -> delta
                next > maximumValue -> maximumValue - i
                next < minimumValue -> minimumValue - i
                else -> delta
            }
        }

        override fun setTopAndBottomOffset(newOffset: Int): Boolean {
            var result = false
            if (topAndBottomOffset != newOffset) {
                // Listeners hear the new value before super applies it, and only when it differs
                // from the current one.
                notifyHeaderOffset(newOffset, offset)
            }
            result = super.setTopAndBottomOffset(newOffset)
            return result
        }

        private fun notifyHeaderOffset(newOffset: Int, offset: Int) {
            headerView?.dispatchOffset(newOffset, offset)
        }

        /**
         * Only a positive offset is animated, back to 0 over 300 ms, and the previous animator is
         * cancelled first.
         */
        private fun snapToTop() {
            // 松手，吸到指定位置
            if (topAndBottomOffset > 0) {
                offsetAnimator?.cancel()
                offsetAnimator = ObjectAnimator.ofInt(this, OFFSET_PROPERTY, 0).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    offsetAnimator = this
                }.also {
                    offsetAnimator?.start()
                }
            }
        }

        companion object {
            /**
             * Lets ObjectAnimator drive the offset through setTopAndBottomOffset, so each
             * animation frame also reaches the header's listeners.
             */
            private val OFFSET_PROPERTY: Property<AutoHideBehavior, Int> = object : Property<AutoHideBehavior, Int>(Int::class.java, "offset") {
                override fun get(obj: AutoHideBehavior): Int {
                    return obj.topAndBottomOffset
                }

                override fun set(obj: AutoHideBehavior, value: Int) {
                    obj.setTopAndBottomOffset(value)
                }
            }
        }
    }

    class ScrollingBehavior(context: Context, attributeSet: AttributeSet?)
        : CoordinatorLayout.Behavior<View>(context, attributeSet) {
        override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
            return dependency is AutoHideHeaderView
        }

        override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
            offsetBelowHeader(parent, child, dependency)
            return super.onDependentViewChanged(parent, child, dependency)
        }

        private fun offsetBelowHeader(parent: CoordinatorLayout, child: View, depView: View) {
            // Moves the child by the gap between the header's bottom and its own top. For example,
            // a bottom of 250 and a top of 200 shift it down by 50.
            ViewCompat.offsetTopAndBottom(child, depView.bottom - child.top)
        }
    }

    /**
     * offset is the behavior's new top-and-bottom offset, and height is the header's height from
     * its last layout.
     */
    interface OffsetListener {
        fun onOffset(offset: Int, height: Int)
    }
}
