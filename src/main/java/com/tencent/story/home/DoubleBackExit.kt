/*
 * Handles press-back-twice-to-exit. The first press shows a toast and sets a flag that a runnable
 * clears one second later. A second press inside that window finishes the activity. The state
 * lives in this singleton and is shared by every caller.
 */
package com.tencent.story.home

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.tencent.gamehelper.view.TGTToast

object DoubleBackExit {
    private var exitPending = false
    private val handler: Handler = Handler()

    private class ResetExitRunnable : Runnable {
        companion object {
            val instance = ResetExitRunnable()
        }

        override fun run() {
            exitPending = false
        }
    }

    private val resetRunnable: Runnable = ResetExitRunnable.instance

    /**
     * 处理返回操作，返回false表示不处理，true表述消耗掉
     */
    fun handleBackPress(context: Context, exitTip: String = "再次点击退出"): Boolean {
        // The first press returns false and the second returns true. For example, presses at 0 ms
        // and 800 ms exit, while presses at 0 ms and 1200 ms show the tip twice.
        if (!exitPending) {
            exitPending = true
            handler.postDelayed(resetRunnable, 1000)
            showExitTip(context, exitTip)
        } else {
            exitPending = false
            handler.removeCallbacks(resetRunnable)
            if (context is Activity) {
                context.finish()
            }
            return true
        }
        return false
    }

    private fun showExitTip(context: Context, exitTip: String) {
        TGTToast.showToast(context, exitTip, Toast.LENGTH_SHORT)
    }
}
