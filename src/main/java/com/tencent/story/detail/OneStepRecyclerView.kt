/*
 * Attaches a PagerSnapHelper so each fling settles on a single item, and reports that it can
 * always scroll horizontally in either direction, whatever its position.
 */
package com.tencent.story.detail

import android.content.Context
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * 每次滚动前进一页
 */
class OneStepRecyclerView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attr, defStyle) {

    init {
        PagerSnapHelper().attachToRecyclerView(this)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

}
