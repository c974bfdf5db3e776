/*
 * Receives events from loads started through ImageDisplay, like the library's listener but with
 * the failure already reduced to text.
 */
package com.tencent.story.image2

import android.graphics.Bitmap
import android.view.View

interface ImageLoadCallback {

    fun onLoadingStarted(uri: String?, view: View?)

    fun onLoadingFailed(uri: String?, view: View?, failReason: String?)

    fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?)

    fun onLoadingCancelled(uri: String?, view: View?)
}
