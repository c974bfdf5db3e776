/*
 * A fragment dialog that shows the layout in layoutRes. Its root view is inflated once and reused
 * when the view is recreated, so onCreateView detaches the kept root from its old parent before
 * returning it. A click on the root dismisses the dialog according to checker or, when no checker
 * is set, dismissOnClick. clickListener is handed to ViewAnimationUtils for the whole root group.
 * getViewById stores findViewById results by id, and that store is cleared when the view is
 * destroyed.
 */
package com.tencent.story.webview.menubar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.bible.utils.ViewUtils
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseFragmentDialog
import com.tencent.story.utils.ViewAnimationUtils

import java.util.HashMap

class MenuBarDialog : BaseFragmentDialog() {
    private var rootView: View? = null
    private var clickListener: View.OnClickListener? = null
    private var checker: DismissChecker? = null
    /**
     * Created lazily on the first getViewById call.
     */
    private var cachedViews: HashMap<Int, View?>? = null
    private var layoutRes: Int = -1
    private var dismissOnClick: Boolean = true

    init {
        setStyle(STYLE_NORMAL, R.style.menu_bar_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == rootView) {
            rootView = inflater.inflate(layoutRes, container)
            rootView?.setOnClickListener {
                // When a checker is set, dismissOnClick is ignored and the dialog is dismissed
                // only when shouldDismiss() returns true.
                if (checker != null) {
                    if (checker!!.shouldDismiss()) dismiss()
                } else if (dismissOnClick) dismiss()
            }
            if (null != rootView) {
                // The clickListener may be null, and it is wired only when the root view is first
                // created.
                ViewAnimationUtils.setClickListenerRecursive(rootView as ViewGroup, clickListener)
            }
        } else {
            // An Android view can have only one parent, so the kept root must leave the old
            // container before the fragment attaches it again.
            rootView?.let { ViewUtils.removeFromParent(it) }
        }
        return rootView
    }

    public fun getRootView(): View? {
        return rootView
    }

    override fun getViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var aView: View? = cachedViews!![id]
        // A null lookup result is stored as null, and null is treated as a miss, so an id that is
        // not found is searched again on every call.
        if (null == aView) {
            // The fragment's view is null before onCreateView and after destruction; in that case
            // the method returns null and caches nothing.
            val aRootView = view
            if (null != aRootView) {
                aView = aRootView.findViewById<View>(id)
                cachedViews!![id] = aView
            }
        }
        return aView
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the store means later lookups search the view again rather than returning views
        // stored for the destroyed view.
        clearViewCache()
    }

    /**
     * When set, it alone decides whether a click on the root dismisses the dialog.
     */
    interface DismissChecker {
        fun shouldDismiss(): Boolean
    }
}
