/*
 * Lays a child out through CoordinatorLayout, then shifts it by pixel offsets through a
 * ViewOffsetHelper that is created on the first layout. Offsets set before that layout are held as
 * pending values, then applied and cleared during the next onLayoutChild. Once the helper exists,
 * setTopAndBottomOffset goes straight to it. Subclasses can override layoutChild to change how the
 * child is placed before it is offset.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

/**
 * Behavior will automatically sets up a [ViewOffsetHelper] on a [View].
 */
open class ViewOffsetBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * Null until the first onLayoutChild.
     */
    private var offsetHelper: ViewOffsetHelper? = null
    /**
     * Zero means nothing is pending.
     */
    private var pendingTopOffset = 0
    private var pendingLeftRightOffset = 0

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
    }

    /**
     * Reads 0 before the first layout, even when an offset is pending.
     */
    val topAndBottomOffset: Int
        get() = offsetHelper?.topAndBottomOffset ?: 0

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // First let lay the child out
        layoutChild(parent, child, layoutDirection)

        if (offsetHelper == null) {
            offsetHelper = ViewOffsetHelper(child)
        }
        // Records the freshly laid-out top and left, then reapplies the stored offsets that the
        // parent layout just overwrote.
        offsetHelper?.onViewLayout()

        // Now offset us correctly
        if (pendingTopOffset != 0) {
            offsetHelper?.setTopAndBottomOffset(pendingTopOffset)
            pendingTopOffset = 0
        }

        if (pendingLeftRightOffset != 0) {
            offsetHelper?.setLeftAndRightOffset(pendingLeftRightOffset)
            pendingLeftRightOffset = 0
        }

        // True tells CoordinatorLayout that this behavior has laid out the child itself.
        return true
    }

    protected open fun layoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int) {
        // Let the parent lay it out by default
        parent.onLayoutChild(child, layoutDirection)
    }

    /**
     * Returns true only when the helper exists and the offset actually changed.
     */
    open fun setTopAndBottomOffset(offset: Int): Boolean {
        if (offsetHelper != null) {
            return offsetHelper!!.setTopAndBottomOffset(offset)
        } else {
            pendingTopOffset = offset
        }
        return false
    }
}
