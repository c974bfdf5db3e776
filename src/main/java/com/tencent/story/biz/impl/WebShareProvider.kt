/*
 * Implements ShareDelegate by forwarding title, summary, icon, url and types to
 * WebViewUtil.openShareDialog, with fixed values -1L, 0 and 0 for the remaining arguments.
 */
package com.tencent.story.biz.impl

import android.app.Activity
import com.tencent.gamehelper.webview.WebViewUtil
import com.tencent.story.biz.bean.share.ShareDelegate

class WebShareProvider : ShareDelegate {
    override fun share(
        activity: Activity,
        title: String,
        summary: String,
        icon: String,
        url: String,
        types: String
    ) {
        WebViewUtil.openShareDialog(activity, -1L, title, summary, icon, url, types, 0, 0)
    }
}
