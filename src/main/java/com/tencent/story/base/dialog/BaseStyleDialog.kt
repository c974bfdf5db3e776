/*
 * Styles the dialog window after the base setup. Width is a fraction of the screen width and
 * height wraps content. The window dims what is behind it and uses the standard dialog animation
 * and the Theme_Panel theme. Subclasses can change widthRatio, or resize the window after calling
 * super.
 */
package com.tencent.story.base.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

abstract class BaseStyleDialog : BaseFragmentDialog() {
    open val widthRatio: Float = 0.8f

    private var viewCache2: HashMap<Int, View?>? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog!!
        val w = dialog.window
        if (w != null) {
            val context = w.context
            val displayMetrics = context.resources.displayMetrics
            // Width is screen pixels times widthRatio, truncated by toInt; for example, 1080 × 0.8
            // gives 864 px.
            w.setLayout((displayMetrics.widthPixels * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            w.attributes.windowAnimations = android.R.style.Animation_Dialog
            w.attributes.flags = (w.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Translucent status is added only above API 18 (JELLY_BEAN_MR2).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                w.attributes.flags = (w.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            w.attributes.dimAmount = 0.7f
        }
    }


    override fun getTheme(): Int {
        return android.R.style.Theme_Panel
    }

    override fun getViewById(id: Int): View? {
        // This is a separate map from the parent's cache and is filled only through this override.
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        return viewCache2!![id] ?: view?.run {
            findViewById<View>(id)?.also {
                viewCache2!![id] = it
            }
        }
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
