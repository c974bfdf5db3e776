/*
 * FollowViewPager that reports it can scroll horizontally in either direction, whatever page is
 * showing or how far it has scrolled.
 */
package com.tencent.story.newhome.views

import android.content.Context
import android.util.AttributeSet

import com.tencent.story.common.widget.followviewpager.FollowViewPager

class MyViewPager(
    context: Context,
    attrs: AttributeSet? = null
) : FollowViewPager(context, attrs) {

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }
}
