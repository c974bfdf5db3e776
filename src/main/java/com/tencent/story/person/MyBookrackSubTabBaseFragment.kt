/*
 * Base class for the bookshelf tab lists. It adds bottom padding to the list and to the empty
 * view, tells StickyLayout whether the list can still scroll up, and shows a loading indicator
 * whenever data is loaded. Subclasses extend loadData to fetch their items, and addItem appends to
 * a BaseAdapter2.
 */
package com.tencent.story.person

import android.os.Bundle
import android.view.View

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.event.TypedListener
import com.tencent.story.base.LoadingHelper
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.common.widget.StickyLayout

abstract class MyBookrackSubTabBaseFragment<T>: BaseListFragment<T>(), TypedListener<Any>, StickyLayout.Callback {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.let { it.setPadding(0, 0, 0, DisplayUtils.dpToPx(it.context!!, 60f)) }
        getEmptyView()?.setPadding(0, 0, 0, DisplayUtils.dpToPx(context!!, 180f))
    }

    override fun canScrollUp(): Boolean {
        // When there is no RecyclerView, this reports that the list can still scroll up.
        return getRecyclerView()?.canScrollVertically(-1) ?: true
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun loadData(isFirst: Boolean) {
        if (activity != null) {
            // The helper is created only once, the first time an activity is present, and is
            // reused for later loads.
            loadingHelper = loadingHelper ?: LoadingHelper(activity!!)
            loadingHelper!!.show(isFirst)
        }
    }

    override fun cancelLoading() {
        loadingHelper?.hide()
    }

    fun addItem(item: T) {
        val adapter = listAdapter
        (adapter as? BaseAdapter2<T>)?.append(item, false)
        if (items.isEmpty()) {
            setEmptyState(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
