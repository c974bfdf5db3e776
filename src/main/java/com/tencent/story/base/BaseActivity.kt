package com.tencent.story.base

import android.os.Bundle

open class BaseActivity : com.tencent.gamehelper.BaseActivity() {
    private var loadingHelper: LoadingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses the in-layout LoadingView, while BaseFragment.showLoading uses the dialog.
     */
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
}
