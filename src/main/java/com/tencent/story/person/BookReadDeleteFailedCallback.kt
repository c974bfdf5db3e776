/*
 * Handles a failed delete by showing a toast with the returned error message and reporting a fixed
 * event id pair; errorCode and obj are ignored.
 */
package com.tencent.story.person

import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.stats.EventReporter

internal object BookReadDeleteFailedCallback : (Int, String, Any?) -> Unit {

    override fun invoke(errorCode: Int, errorMessage: String, obj: Any?) {
        TGTToast.showToast("删除失败:${errorMessage}")
        EventReporter.reportIds(24024L, 660L)
    }
}
