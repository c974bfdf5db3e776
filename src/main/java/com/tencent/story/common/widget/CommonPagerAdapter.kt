/*
 * Inflates the same layout for every page and hands each page view, its position and the matching
 * list item to itemBinder.
 */
package com.tencent.story.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class CommonPagerAdapter<T>(
    private var items: List<T>,
    private var layoutId: Int,
    private var itemBinder: (View, position: Int, item: T?) -> Unit
) : ViewPagerAdapter<View>() {

    override fun getCount(): Int = items.size

    override fun createView(container: ViewGroup, position: Int): View {
        // The view is inflated against the container for its layout params but not attached to it.
        return LayoutInflater.from(container.context).inflate(layoutId, container, false)
    }

    override fun bindView(view: View, position: Int) {
        // Indexes items directly, so a position outside the list throws.
        itemBinder.invoke(view, position, items[position])
    }
}
