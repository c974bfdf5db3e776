/*
 * Shows a full-screen share dialog inside a FragmentActivity, wrapping one of two share fragment
 * styles. Each companion entry point fills a ShareParams with a type code and hands it to
 * showInternal. showInternal does nothing while a fragment tagged "ShareDialog" exists; otherwise
 * it builds the style fragment, wires its dismiss, result and dismissability hooks, and shows the
 * dialog under that tag. Once the activity is created, the dialog stretches and dims its window
 * and forwards key events to the child fragment. Child views are found through a per-instance
 * cache that is emptied when the view is destroyed.
 */
package com.tencent.story.share

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.tencent.story.base.dialog.BaseFragmentContainerDialog
import com.tencent.story.utils.KeyEventListener
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 通过参数显示不同的样式
 */

class ShareDialog : BaseFragmentContainerDialog() {
    companion object {
        /**
         * View content always uses type 1 and style 1, with no share callback.
         */
        fun showView(context: Context, view: View?, dismissEnable: Boolean = true): ShareDialog? {
            val params = ShareParams()
            params.view = view
            params.type = 1
            return showInternal(context, params, 1, null, dismissEnable)
        }

        /**
         * Of the entry points, only this one lets the caller pick the style.
         */
        fun showBitmap(context: Context, shareImageBitmap: Bitmap, style: Int = 1, dismissEnable: Boolean = true): ShareDialog? {
            val params = ShareParams()
            params.bitmap = shareImageBitmap
            params.type = 2
            return showInternal(context, params, style, null, dismissEnable)
        }

        /**
         * Text goes into title with type 2, the same type code as a bitmap, and always uses style
         * 1.
         */
        fun showText(context: Context, text: String?, dismissEnable: Boolean = true): ShareDialog? {
            val params = ShareParams()
            params.title = text
            params.type = 2
            return showInternal(context, params, 1, null, dismissEnable)
        }

        fun show(context: Context, text: String?): ShareDialog? {
            // Unlike showText's default, this passes false for dismissEnable.
            return showText(context, text, false)
        }

        fun showWithOptions(context: Context,
                            url: String?,
                            summary: String? = null,
                            link: String? = null,
                            imageUrl: String? = null,
                            mode: Int = -1,
                            content: String? = null,
                            subtitle: String? = null,
                            extras: Bundle? = null,
                            callback: Function1<Int, Unit>? = null,
                            dismissEnable: Boolean = true): ShareDialog? {
            if (context !is FragmentActivity) {
                throw RuntimeException("Context must be FragmentActivity instance")
            }
            val params = ShareParams()
            params.type = 3
            params.summary = summary
            params.link = link
            params.url = url
            params.imageUrl = imageUrl
            params.mode = mode
            params.content = content
            params.subtitle = subtitle
            params.extras = extras
            // This path alone passes a callback, and it uses type 3 with style 2.
            return showInternal(context, params, 2, callback, dismissEnable)
        }

        fun showWithOptionsDefault(context: Context,
                            url: String?,
                            summary: String?,
                            link: String?,
                            imageUrl: String?,
                            mode: Int,
                            content: String?,
                            subtitle: String?,
                            extras: Bundle?,
                            callback: Function1<Int, Unit>?): ShareDialog? {
            // Passes every argument explicitly except dismissEnable, which keeps its default of
            // true, so Java callers need no Kotlin defaults.
            return showWithOptions(context, url, summary, link, imageUrl, mode, content, subtitle, extras, callback)
        }


        private fun showInternal(context: Context, params: ShareParams,
                                 style: Int,
                                 callback: Function1<Int, Unit>?,
                                 dismissEnable: Boolean): ShareDialog? {
            if (context !is FragmentActivity) {
                throw RuntimeException("Context must be FragmentActivity instance")
            }
            var fragment: Fragment? = null
            val fm: FragmentManager = context.supportFragmentManager
            val existing = fm.findFragmentByTag("ShareDialog")
            // 同时存在多个分享弹窗时，直接忽略
            if (existing !is ShareDialog) {
                val dialog = ShareDialog()
                // A style other than 1 or 2 leaves fragment null, so nothing is shown and null is
                // returned; for example, showBitmap with style 3 returns null.
                when (style) {
                    1 -> fragment = ShareStyle1Fragment.newInstance(params)
                    2 -> fragment = ShareStyle2Fragment.newInstance(params)
                }
                dialog.setFragment(fragment)
                (dialog.getFragment() as? BaseShareFragment)?.let {
                    // The fragment's own close request tears down the whole container dialog.
                    it.onDismissed = { dialog.dismiss() }
                    it.onShared = callback
                    it.isDismissEnabled = dismissEnable
                }
                if (dialog.getFragment() != null) {
                    // This tag must match the findFragmentByTag lookup above, so a second request
                    // made while this dialog is up returns null.
                    dialog.show(fm, "ShareDialog")
                    return dialog
                }
            }
            // Reached when a share dialog already holds the tag or no fragment was built.
            return null
        }
    }

    /**
     * Set from outside and run after the base dismissal has finished.
     */
    private var dismissCallback: (() -> Unit)? = null


    fun setDismissCallback(c: (() -> Unit)?) {
        dismissCallback = c
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        dismissCallback?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout is set here because the dialog window exists by this point; MATCH_PARENT in
        // both directions fills the screen behind a 0.85 dim.
        dialog.window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.attributes.dimAmount = 0.85f
        }
        // The weak reference keeps the listener from holding the fragment alive; if the fragment
        // is not a KeyEventListener, the reference is empty and key events are dropped.
        dialog?.setOnKeyListener(KeyListener(WeakReference<KeyEventListener>((getFragment() as? KeyEventListener))))
    }


    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is destroyed drops the old views, so a recreated
        // hierarchy is looked up fresh.
        clearViewCache()
    }

    class KeyListener(private val fragmentRef: WeakReference<KeyEventListener>) : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            fragmentRef.get()?.onKeyEvent(keyCode, event)
            // Returning true consumes every key, including back, so the dialog's default
            // cancel-on-back never runs and any response to back is left to the fragment.
            return true
        }
    }

    /**
     * Maps resource ids to found views and is created on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun getViewById(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null, where the id was not found, fails this check and triggers a new lookup
        // next time.
        var view = viewCache!![resId]
        if (view == null) {
            // Before the view exists, null is returned and nothing is cached.
            val root = this.view ?: return null
            view = root.findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
