/*
 * Gives activities one LoadingHelper, created on first use and shared by setLoading, showLoading
 * and hideLoading, plus a per-id view cache. showLoading uses the overlay view rather than the
 * dialog.
 */
package com.tencent.story.base

import android.os.Bundle
import android.view.View

open class BaseActivity : com.tencent.gamehelper.BaseActivity() {
    private var loadingHelper: LoadingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showLoading() {
        setLoading(false)
    }

    fun setLoading(dialog: Boolean) {
        loadingHelper = if (loadingHelper == null) LoadingHelper(this) else loadingHelper
        loadingHelper!!.show(dialog)
    }

    fun hideLoading() {
        loadingHelper?.hide()
    }

    private var viewCache: HashMap<Int, View>? = null

    /** Finds a view by id once and keeps it until clearViewCache. */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that findViewById also misses stores nothing, so a null result is searched
        // again on the next call.
        return viewCache!![id] ?: findViewById<View>(id)?.also { viewCache!![id] = it }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
