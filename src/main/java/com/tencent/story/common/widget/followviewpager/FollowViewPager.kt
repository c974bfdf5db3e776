package com.tencent.story.common.widget.followviewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * A ViewPager that another FollowViewPager follows: while this one is dragged or settles, the
 * follower scrolls by the same fraction of a page, and it takes the same item once this one stops.
 */
open class FollowViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    open class SimpleOnPageChangeListener : ViewPager.SimpleOnPageChangeListener()

    private var followViewPager: FollowViewPager? = null
    private var scrollState = SCROLL_STATE_IDLE

    init {
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                if (state == SCROLL_STATE_IDLE) {
                    followViewPager?.followItem(currentItem)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Only the pager that moves on its own drives the other one.
                if (scrollState != SCROLL_STATE_IDLE) {
                    followViewPager?.followScroll(position, positionOffset)
                }
            }
        })
    }

    fun setFollowViewPager(viewPager: FollowViewPager?) {
        followViewPager = viewPager
    }

    private fun followScroll(position: Int, positionOffset: Float) {
        if (scrollState == SCROLL_STATE_IDLE) {
            val pageWidth = width - paddingLeft - paddingRight + pageMargin
            scrollTo(((position + positionOffset) * pageWidth).toInt(), scrollY)
        }
    }

    private fun followItem(item: Int) {
        if (scrollState == SCROLL_STATE_IDLE && adapter != null && item < adapter!!.count) {
            setCurrentItem(item, false)
        }
    }
}
