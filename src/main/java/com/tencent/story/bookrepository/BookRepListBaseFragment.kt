/*
 * Abstract fragment base that caches view lookups by id and empties the cache when its view is
 * destroyed.
 */
package com.tencent.story.bookrepository

import android.view.View
import com.tencent.story.base.BaseFragment

abstract class BookRepListBaseFragment : BaseFragment() {
    // Looks up a view by id once and keeps it until the view is destroyed
    override fun findCachedView(i: Int): View? {
        if (viewCache7 == null) {
            viewCache7 = HashMap<Int, View?>()
        }
        var cachedView = viewCache7!![i]
        // A cached null still counts as a miss and is looked up again; with no root view, null is
        // returned uncached.
        if (cachedView == null) {
            val view = getView() ?: return null
            cachedView = view.findViewById(i)
            viewCache7!!.put(i, cachedView)
        }
        return cachedView
    }

    private var viewCache7: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache7?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
