/*
 * Adapts a list to FollowPagerAdapter. initItem reuses the view it is given or inflates layoutId,
 * getCount reports the list size, and bindItem passes the view, the position and that position's
 * item to the bindData callback.
 */
package com.tencent.story.common.widget.followviewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class BindingPagerAdapter<T>(private val items: List<T>,
                             private val layoutId: Int,
                             private val bindData: (View, Int, T) -> Unit)
    : FollowPagerAdapter<View>() {
    override fun initItem(container: ViewGroup, view: View?, position: Int): View {
        return view ?: LayoutInflater.from(container.context).inflate(layoutId, container, false)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun bindItem(view: View, position: Int) {
        bindData(view, position, items[position])
    }

}
