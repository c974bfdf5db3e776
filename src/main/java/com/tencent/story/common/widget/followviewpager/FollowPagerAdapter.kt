package com.tencent.story.common.widget.followviewpager

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pager adapter of views: pages removed from the pager are kept and handed to initItem again as
 * convertView.
 */
abstract class FollowPagerAdapter<V : View> : PagerAdapter() {

    private val recycledViews = ArrayList<V>()

    abstract fun initItem(container: ViewGroup, convertView: V?, position: Int): V

    abstract fun bindItem(view: V, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val convertView = if (recycledViews.isEmpty()) null else recycledViews.removeAt(recycledViews.size - 1)
        val view = initItem(container, convertView, position)
        bindItem(view, position)
        container.addView(view)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
        val view = key as V
        container.removeView(view)
        recycledViews.add(view)
    }

    override fun isViewFromObject(view: View, key: Any): Boolean = view === key

    /** Every page is rebuilt on notifyDataSetChanged. */
    override fun getItemPosition(key: Any): Int = POSITION_NONE
}
