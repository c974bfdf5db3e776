/*
 * instantiateItem creates, binds and adds each page, then returns the view itself as the page key.
 * isViewFromObject therefore compares by identity, and destroyItem casts the key back to View to
 * remove it. Removed views are dropped, not reused.
 */
package com.tencent.story.common.widget

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pager adapter of views: each page is created by createView and filled by bindView.
 */
abstract class ViewPagerAdapter<V : View> : PagerAdapter() {

    abstract fun createView(container: ViewGroup, position: Int): V

    abstract fun bindView(view: V, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(container, position)
        bindView(view, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
        container.removeView(key as View)
    }

    override fun isViewFromObject(view: View, key: Any): Boolean = view === key
}
