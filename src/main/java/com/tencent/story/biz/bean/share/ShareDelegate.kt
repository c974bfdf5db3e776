/*
 * Contract that shares from an activity with a title, summary, icon, URL and type.
 */
package com.tencent.story.biz.bean.share

import android.app.Activity

interface ShareDelegate {
    fun share(activity: Activity, title: String, summary: String, icon: String, url: String, type: String)
}
