/*
 * Callback for fetchDownloadInfo: success brings the parsed download info and its resource info,
 * failure a code and message.
 */
package com.tencent.story.sdk

import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.download.BookDownloadInfo

interface BookDownloadListener {

    fun onSuccess(hasSize: Boolean, allSize: Long, info: BookDownloadInfo, resource: ResourceInfo)

    fun onFail(code: Int, msg: String)

}
