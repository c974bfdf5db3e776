/*
 * Shows a loading indicator for one activity, either as a dialog fragment or as a full-screen view
 * laid over its content. Each kind is created once, on first use, and then reused, and hide covers
 * both kinds.
 */
package com.tencent.story.base

import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.tencent.story.base.dialog.LoadingDialog
import com.tencent.story.common.widget.LoadingView

class LoadingHelper(private val activity: FragmentActivity) {
    private var loadingView: LoadingView? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * 创建加载视图 项目中通用的加载视图应该是一致的
     *
     * @param dialog true 使用dialog show
     */
    fun show(dialog: Boolean) {
        if (dialog) {
            loadingDialog = if (loadingDialog == null) LoadingDialog() else loadingDialog
            loadingDialog?.showIfNotShown(activity.supportFragmentManager)
        } else {
            loadingView = if (loadingView == null) {
                // The view is added to the activity only on first use. Later shows just make it
                // visible again.
                val loadingView = LoadingView(activity)
                //添加加载布局 在最上方，覆盖其他布局
                activity.addContentView(loadingView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ))
                loadingView
            } else loadingView
            loadingView?.visibility = View.VISIBLE
        }
    }

    /** 隐藏加载  */
    fun hide() {
        // Dismisses or hides whichever of the two has been created, whatever kind the last show
        // used.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        if (loadingView != null) {
            loadingView?.visibility = View.GONE
        }
    }
}
