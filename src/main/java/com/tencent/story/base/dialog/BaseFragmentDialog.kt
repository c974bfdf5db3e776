/*
 * Base for the dialog fragments. It sends dialog setup through DialogCompat, turns cancel into a
 * dismiss that tolerates state loss, and skips show when the tag is already taken. It caches view
 * lookups by id until the view is destroyed.
 */
package com.tencent.story.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.tencent.common.log.TLog

abstract class BaseFragmentDialog : DialogFragment() {

    companion object {
        private const val TAG = "BaseFragmentDialog"
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // DialogCompat runs the super call with showsDialog off and then wires the dialog itself,
        // so the dialog holds this fragment only weakly.
        DialogCompat.setupDialog(this, savedInstanceState) {
            super.onActivityCreated(savedInstanceState)
        }
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // A fragment already registered under the tag blocks the show, so repeated calls add
            // one dialog; exceptions are only logged.
            if (manager?.findFragmentByTag(tag) == null) {
                super.show(manager, tag)
            }
        } catch (e: Exception) {
            TLog.w(TAG, "onShow Dialog : ${this.javaClass.canonicalName}", e)
        }
    }

    open fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a hit the map answers; on a miss a found view is stored, while a null result is not,
        // so it is searched for again next call.
        return viewCache!![id] ?: view?.run {
            findViewById<View>(id)?.also {
                viewCache!![id] = it
            }
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
