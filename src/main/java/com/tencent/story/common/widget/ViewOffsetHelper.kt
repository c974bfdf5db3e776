/*
 * Keeps a view shifted by fixed pixel offsets from where layout last placed it. onViewLayout
 * records the laid-out top and left, and each setter stores a new offset before moving the view.
 */
package com.tencent.story.common.widget

import android.support.v4.view.ViewCompat
import android.view.View

class ViewOffsetHelper(private val mView: View) {
    private var mLayoutTop = 0
    private var mLayoutLeft = 0
    var topAndBottomOffset = 0
        private set
    private var leftAndRightOffset = 0

    fun onViewLayout() {
        // Now grab the intended top
        mLayoutTop = mView.top
        mLayoutLeft = mView.left

        // And offset it as needed
        applyOffsets()
    }

    private fun applyOffsets() {
        // Moves the view only by the gap between the wanted offset and its current displacement,
        // so repeated calls never stack. For example, with a layout top of 100, the view at 130
        // and a wanted offset of 50, it moves by 20 and ends at 150.
        ViewCompat.offsetTopAndBottom(mView, topAndBottomOffset - (mView.top - mLayoutTop))
        ViewCompat.offsetLeftAndRight(mView, leftAndRightOffset - (mView.left - mLayoutLeft))
    }

    fun setTopAndBottomOffset(offset: Int): Boolean {
        // An unchanged value returns false and leaves the view where it is.
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset
            applyOffsets()
            return true
        }
        return false
    }

    fun setLeftAndRightOffset(offset: Int): Boolean {
        if (leftAndRightOffset != offset) {
            leftAndRightOffset = offset
            applyOffsets()
            return true
        }
        return false
    }

}
