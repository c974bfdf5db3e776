/*
 * A loading dialog built directly on BaseFragmentDialog. It has the dialog animation and panel
 * theme but none of BaseStyleDialog's sizing or dimming. showIfNotShown adds it under a fixed tag
 * only when it is not already present. dismiss never throws. Touching outside does not close it,
 * and the message falls back to a default text.
 */
package com.tencent.story.base.dialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.story.base.R
import com.tencent.story.common.widget.LoadingView

open class LoadingDialog : BaseFragmentDialog() {

    companion object {
        private const val TAG = "LoadingDialog"
    }

    private var loadingView: LoadingView? = null
    private var message: String? = null
    private var viewCache6: HashMap<Int, View?>? = null



    fun showIfNotShown(fragmentManager: FragmentManager){
        // Both the tag lookup and isAdded guard against a second show; exceptions from show are
        // swallowed silently.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            try {
                if (!this.isAdded) {
                    super.show(fragmentManager, TAG)
                }
            } catch (e: Exception) {

            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loadingView)
        // A null or empty message is replaced with the default before it reaches the LoadingView.
        message = if(message.isNullOrEmpty()) "正在加载" else message
        loadingView?.setMessage(message)
    }

    override fun dismiss() {
        try {
            // dismissAllowingStateLoss does not fail when state was already saved, and any other
            // exception is dropped, so callers can dismiss at any point.
            dismissAllowingStateLoss()
        } catch (e: Exception) {

        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog!!
        dialog.window?.let {
            it.attributes.windowAnimations = android.R.style.Animation_Dialog
        }
        // This runs after super, which enabled cancel on outside touch, so here it is turned back
        // off for loading.
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun getTheme(): Int {
        return android.R.style.Theme_Panel
    }

    override fun getViewById(id: Int): View? {
        if (viewCache6 == null) {
            viewCache6 = HashMap()
        }
        return viewCache6!![id] ?: view?.run {
            findViewById<View>(id)?.also {
                viewCache6!![id] = it
            }
        }
    }

    override fun clearViewCache() {
        viewCache6?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
