/*
 * Lazily built singleton that forwards share requests to a ShareDelegate obtained from BizServices
 * when the instance is first created; if that delegate is null, sharing does nothing.
 */
package com.tencent.story.biz.sharing

import android.app.Activity
import com.tencent.story.biz.BizServices
import com.tencent.story.biz.bean.share.ShareDelegate

class ShareManager2 private constructor() {
    companion object {
        private var instance: ShareManager2? = null
        private var shareDelegate: ShareDelegate? = null

        fun getInstance(): ShareManager2 = ensureInstance()!!

        // Lazily creates the singleton together with its share delegate
        private fun ensureInstance(): ShareManager2? {
            if (instance == null) {
                instance = ShareManager2()
                shareDelegate = BizServices.createShareSource()
            }
            return instance
        }
    }

    /**
     * The types string is handed on unchanged as the delegate's type argument.
     */
    fun share(activity: Activity, title: String, summary: String, icon: String, url: String, types: String) {
        shareDelegate?.share(activity, title, summary, icon, url, types)
    }
}
