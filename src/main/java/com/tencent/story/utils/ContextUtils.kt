package com.tencent.story.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Extract or unwrap the underlying [Activity] in a chain of context wrappers.
 */
fun Context.unwrapActivity(): Activity? {
  var type: Any? = this
  var c = this
  // Follows getBaseContext() until it reaches an Activity or a context that is not a
  // ContextWrapper.
  while (type is ContextWrapper) {
    if (type is Activity) return type
    c = type.getBaseContext()
    type = c
  }
  return null
}
