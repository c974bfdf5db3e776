/*
 * A base view holder that passes scroll events to overridable hooks, which do nothing by default.
 * One source is its own item view when that view is a RecyclerView; the other is an optional
 * AutoHideHeaderLayout. initRecyclerView wires both listeners and then calls updateHeaderHeight.
 * headerLayout must be assigned before that call, or no header listener is attached.
 */
package com.tencent.story.newhome

import android.support.v7.widget.RecyclerView
import android.util.Log
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.newhome.views.AutoHideHeaderLayout
import com.tencent.story.newhome.views.MyRecyclerView
import java.lang.ref.SoftReference

abstract class BaseHomeHolder<T> : BaseAdapter2.BaseViewHolder<T>() {

    companion object {
        private val TAG = "VHBaseScoll"
    }

    private var recyclerView: RecyclerView? = null

    var headerLayout: AutoHideHeaderLayout? = null

    override fun initRecyclerView() {
        super.initRecyclerView()
        // If itemView is not a RecyclerView, recyclerView stays null and no scroll listener is
        // registered, so onRecyclerScrolled and onRecyclerScrollStateChanged never fire.
        recyclerView = itemView as? RecyclerView
        recyclerView?.addOnScrollListener(ScrollListener(this))
        headerLayout?.addScrollListener(ScrollCallback(this))
        updateHeaderHeight()
    }

    /** Sizes the header part of headerLayout for this row; runs once the row's views exist. */
    open fun updateHeaderHeight() {
    }

    private class ScrollCallback(base: BaseHomeHolder<*>) : AutoHideHeaderLayout.ScrollListener {

        /**
         * The view holds this callback, but the callback holds the holder only softly; once get()
         * returns null, header scroll events are silently dropped.
         */
        private val baseRef = SoftReference<BaseHomeHolder<*>>(base)

        override fun onScroll(topY: Int, contentY: Int) {
            baseRef.get()?.onHeaderScrolled(topY, contentY)
        }
    }

    open fun onHeaderScrolled(topY: Int, contentY: Int) {

    }

    open fun onRecyclerScrolled(dy: Int, recyclerView: RecyclerView) {

    }

    open fun onRecyclerScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

    }

    private class ScrollListener(base: BaseHomeHolder<*>) : RecyclerView.OnScrollListener() {

        /**
         * The same soft hold as in ScrollCallback, so registering on the RecyclerView does not
         * keep the holder strongly reachable.
         */
        private val baseRef = SoftReference<BaseHomeHolder<*>>(base)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The offset is logged only for a MyRecyclerView; for any other RecyclerView the log
            // shows null.
            Log.d(TAG, "Recycler onScrolled: " + dy + ", contentY:" + (recyclerView as? MyRecyclerView)?.getScrollOffset())
            baseRef.get()?.onRecyclerScrolled(dy, recyclerView)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            baseRef.get()?.onRecyclerScrollStateChanged(recyclerView, newState)
        }
    }
}
