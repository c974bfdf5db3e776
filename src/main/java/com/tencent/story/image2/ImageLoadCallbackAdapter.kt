/*
 * Gives every ImageLoadCallback method an empty body, so a subclass overrides only the events it
 * needs. It is abstract but has no abstract members.
 */
package com.tencent.story.image2

import android.graphics.Bitmap
import android.view.View

abstract class ImageLoadCallbackAdapter : ImageLoadCallback {

    override fun onLoadingStarted(uri: String?, view: View?) {}

    override fun onLoadingFailed(uri: String?, view: View?, failReason: String?) {}

    override fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?) {}

    override fun onLoadingCancelled(uri: String?, view: View?) {}
}
