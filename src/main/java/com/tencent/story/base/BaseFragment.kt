package com.tencent.story.base

import android.os.Bundle
import android.view.View

open class BaseFragment : com.tencent.gamehelper.BaseFragment() {
    protected var loadingHelper: LoadingHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** 显示加载  */
    open fun showLoading() {
        setLoading(true)
    }

    /**
     * 设置加载状态显示视图
     * @param dialog true 用dialog显示  false 用loadingView 显示
     */
    open fun setLoading(dialog: Boolean) {
        // Without an attached activity the call does nothing and no helper is created.
        if (activity != null) {
            loadingHelper = if (loadingHelper == null) LoadingHelper(activity!!) else loadingHelper
            loadingHelper!!.show(dialog)
        }
    }

    /** 隐藏加载  */
    open fun hideLoading() {
        // Before any setLoading call there is no helper, so hiding is a no-op.
        if (loadingHelper != null) {
            loadingHelper!!.hide()

        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /** Finds a view of this fragment's view by id once and keeps it until clearViewCache. */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: view?.findViewById<View>(id)?.also { viewCache!![id] = it }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /** The fragment's view; throws when it has none yet or any more. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
}
