/*
 * Wraps a popup window and its menu layout; dismiss closes the window only while it is showing.
 */
package com.tencent.story.webview.menubar

import android.view.View
import android.widget.PopupWindow

class MenuPopup {
    private var popupWindow: PopupWindow? = null

    private lateinit var menuLayout: View

    fun dismiss() {
        if (popupWindow!!.isShowing()) {
            popupWindow!!.dismiss()
        }
    }

    fun getMenuLayout(): View {
        return menuLayout
    }
}
