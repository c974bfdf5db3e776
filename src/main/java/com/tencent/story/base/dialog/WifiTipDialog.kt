/*
 * Shows a non-cancelable confirm/cancel dialog about mobile data use with an opt-out checkbox,
 * unless MobileDataTip reports that tips are off. Each stage reports its own event id with 660L:
 * showing, confirm, cancel, and confirm with the box ticked.
 */
package com.tencent.story.base.dialog

import android.content.Context
import android.view.View
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.MobileDataTip

object WifiTipDialog {
    /**
     * Shows the mobile data tip dialog unless it was turned off for this month.
     * Returns true when the dialog was shown.
     */
    fun show(
        context: Context,
        style: Int = 0,
        title: String? = null,
        content: String,
        confirmText: String,
        cancelText: String,
        onConfirm: ((View) -> Unit)? = null,
        onCancel: ((View) -> Unit)? = null
    ): Boolean {
        // Nothing is reported when the tip is suppressed, so the show event counts only dialogs
        // actually displayed.
        if (MobileDataTip.isMobileDataNoTip(context)) {
            return false
        }
        EventReporter.reportIds(24052L, 660L)
        AlertDialog.showWithCancel(
            context,
            title,
            content,
            confirmText,
            onConfirm = { v, isNoMoreNotice ->
                onConfirm?.invoke(v)
                EventReporter.reportIds(24055L, 660L)
                if (isNoMoreNotice) {
                    // The opt-out is saved only on confirm; the cancel callback gets no checkbox
                    // state, so a ticked box followed by cancel saves nothing.
                    MobileDataTip.markMobileDataNoTip(context)
                    EventReporter.reportIds(24053L, 660L)
                }
            },
            onCancel = { v ->
                onCancel?.invoke(v)
                EventReporter.reportIds(24054L, 660L)
            },
            cancelable = false,
            cancelText = cancelText,
            showCheckBox = true,
            checkBoxText = "本月非Wifi不再提示",
            checkBoxChecked = false
        )
        // True means the dialog was requested; the user's choice arrives later through the
        // callbacks.
        return true
    }
}
