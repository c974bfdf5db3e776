/*
 * Forwards the system screen-on, screen-off and user-present broadcasts to one listener.
 * setListener stores the listener and registers the inner receiver with the given context.
 * unregister undoes that and then drops both references.
 */
package com.tencent.story.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ScreenStateMonitor(private val context: Context) {
  private var screenReceiver: ScreenReceiver? = ScreenReceiver()
  private var listener: ScreenStateListener? = null

  interface ScreenStateListener {
    fun onScreenOn()
    fun onScreenOff()
    fun onUserPresent()
  }

  /**
   * Each call registers the receiver again; pair it with unregister.
   */
  fun setListener(l: ScreenStateListener?) {
      this.listener = l
    // 设置接收广播的类型
    val filter = IntentFilter()
    // Screen on and off broadcasts reach only receivers registered at run time, as this one is.
    filter.addAction(Intent.ACTION_SCREEN_ON)
    filter.addAction(Intent.ACTION_SCREEN_OFF)
    filter.addAction(Intent.ACTION_USER_PRESENT)
    //注册
    context.registerReceiver(screenReceiver, filter)
  }

  /**
   * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
   * call this once, after setListener.
   */
  fun unregister() {
      context.unregisterReceiver(screenReceiver)
      screenReceiver = null
      listener = null
  }

  private inner class ScreenReceiver : BroadcastReceiver() {

    private var action: String? = null

    override fun onReceive(context: Context?, intent: Intent?) {
      action = intent?.action
      // Other actions are ignored, and a null intent gives a null action that matches no branch.
      when (action) {
        Intent.ACTION_USER_PRESENT -> listener?.onUserPresent()
        Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
        Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
      }
    }
  }
}
