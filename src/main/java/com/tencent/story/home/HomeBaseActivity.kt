/*
 * Base class for the home activities: it notifies HomeLifecycleCallback from onCreate and
 * onDestroy. It also offers findViewCached, which looks up each view id once and reuses it.
 */
package com.tencent.story.home

import android.os.Bundle
import android.view.View
import com.tencent.story.msdk.MsdkBaseActivity

abstract class HomeBaseActivity : MsdkBaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    HomeLifecycleCallback.getCallback().onHomeCreate(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    HomeLifecycleCallback.getCallback().onHomeResume(this)
  }

  private var viewCache: HashMap<Int, View>? = null


  /**
   * Caches only found views; an id that returns null is looked up again on later calls.
   */
  open fun findViewCached(id: Int): View? {
    if (viewCache == null) viewCache = HashMap()
    var view = viewCache!![id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache!![id] = view
      }
    }
    return view
  }
}
