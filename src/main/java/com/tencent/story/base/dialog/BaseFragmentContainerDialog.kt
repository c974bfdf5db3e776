/*
 * Hosts a caller-supplied fragment inside a styled dialog. setFragment stores it, and
 * onViewCreated puts it into the R.id.container slot of the inflated layout through the child
 * fragment manager. The fragment has to be set before the view is created, because it is placed
 * only during view creation. View lookups go into this class's own map and are cleared in
 * onDestroyView.
 */
package com.tencent.story.base.dialog

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.story.base.R

open class BaseFragmentContainerDialog: BaseStyleDialog() {
    private var fragment: Fragment? = null
    private var containerViewCache: HashMap<Int, View?>? = null

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    fun getFragment() = fragment


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragment?.let {
            // commitNowAllowingStateLoss runs the replace synchronously, so the child is in place
            // when onViewCreated returns, and it does not throw if state was already saved; a null
            // fragment leaves the container empty.
            this.childFragmentManager.beginTransaction().replace(R.id.container, it).commitNowAllowingStateLoss()
        }

    }

    override fun getViewById(id: Int): View? {
        if (containerViewCache == null) {
            containerViewCache = HashMap()
        }
        return containerViewCache!![id] ?: view?.run {
            findViewById<View>(id)?.also {
                containerViewCache!![id] = it
            }
        }
    }

    override fun clearViewCache() {
        containerViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
