/*
 * RecyclerView that adds up every vertical scroll delta into a running offset, which callers read
 * through getScrollOffset.
 */
package com.tencent.story.newhome.views

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class MyRecyclerView(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var scrollDistance = 0
    private var scrollOffset = 0

    fun getScrollOffset(): Int {
        return scrollOffset
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        scrollDistance += dy
        // The offset is never reset, and scrolling up passes a negative dy that lowers it.
        scrollOffset += dy
    }
}
