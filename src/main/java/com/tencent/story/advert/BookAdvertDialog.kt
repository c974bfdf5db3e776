/*
 * Shows the advert pager as a full-screen dialog. show() creates the dialog and stores the advert
 * list, onCreate passes that list and a dismiss callback to a new BookAdvertFragment, and
 * onDismiss sends a report. The list is held in a plain field, so it has to be assigned before the
 * dialog is created.
 */
package com.tencent.story.advert

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import android.view.Window
import com.tencent.story.base.dialog.BaseFragmentContainerDialog
import com.tencent.story.stats.EventReporter

/**
 * 封装用于弹窗显示广告的dialog
 */
class BookAdvertDialog: BaseFragmentContainerDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = BookAdvertFragment()
        fragment.adverts = this.adverts
        // Closing from the fragment, by its close icon or by reaching the blank last page,
        // dismisses the dialog even after state was saved.
        fragment.onClose = {
            dismissAllowingStateLoss()
        }
        setFragment(fragment)
    }

    private var adverts: ArrayList<BookAdvertInfo>? = null

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        EventReporter.instance.reportIds(24001L, 660L)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window: Window? = dialog.window
        // Stretch the dialog window to fill the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        fun show(context: Context?, list: ArrayList<BookAdvertInfo>?) {
            // A FragmentActivity is needed for its support fragment manager; a null or other
            // context shows nothing.
            if (context is FragmentActivity) {

                val manager: FragmentManager = context.supportFragmentManager
                var dialog = BookAdvertDialog()
                dialog.adverts = list
                dialog.show(manager, "bookAdvertDialog")
            }
        }
    }

}
