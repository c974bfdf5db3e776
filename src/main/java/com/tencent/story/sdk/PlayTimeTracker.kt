/*
 * Measures reading time for one book and reports it to /book/addReadInfo. start stamps startTime
 * and listens for screen changes. Screen off, stop and pause each flush the open span, and
 * unlocking the screen starts a new one. A startTime of 0 marks that no span is open, which keeps
 * a span from being sent twice.
 */
package com.tencent.story.sdk

import android.content.Context
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.netscene.base.GameHelperJsonScene
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.story.net.RequestExecutor
import com.tencent.story.net.ResponseHandler
import com.tencent.story.utils.ScreenStateMonitor

class PlayTimeTracker(
    context: Context,
    private val bookId: Long
) {
    companion object {
        /**
         * Sends a zero duration, which reports the book without adding time. Because of the check
         * in onSuccess, it posts no event.
         */
        fun reportReadTime(bookId: Long) {
            sendReadTime(bookId, 0)
        }

        fun sendReadTime(bookId: Long, readTime: Long) {
            // Milliseconds become whole seconds by rounding: 1499 ms gives 1 and 1500 ms gives 2,
            // so spans under 500 ms are sent as 0.
            val intTime: Int = Math.round(readTime / 1000.0f)
            val scene: GameHelperJsonScene = GameHelperJsonScene.Builder()
                .setCmd("/book/addReadInfo")
                .putParam("bookId", bookId)
                .putParam("readTime", intTime)
                .build()
            RequestExecutor.execute(scene, object : ResponseHandler<String>() {
                override fun onSuccess(data: String, param: Map<*, *>) {
                    if (readTime > 0) {
                        EventCenter.getInstance().sendObjectEvent(GameEvents.PlayDurationReportFinishEvent(
                            eachDurationMillis = readTime
                        ))
                    }
                }

                // Failures are dropped, and the span is not sent again because flushReadTime has
                // already cleared startTime.
                override fun onFailure(errCode: Int, msg: String) {
                }

                override fun parseResponse(
                    cmd: String,
                    request: ProtocolRequest<*, *>,
                    response: ProtocolResponse,
                    extraParam: MutableMap<String, Any>
                ): String = ""

            })
        }
    }

    private var timer = ScreenStateMonitor(context)
    private var startTime: Long = 0

    fun start() {
        startTime = System.currentTimeMillis()
        timer.setListener(object : ScreenStateMonitor.ScreenStateListener {
            override fun onScreenOn() {

            }

            override fun onScreenOff() { // 当用户锁屏时结束计时
                flushReadTime()
            }

            override fun onUserPresent() { // 重新开始计时
                startTime = System.currentTimeMillis()
            }
        })
    }

    fun reportBook() {
        reportReadTime(bookId)
    }

    fun stop() {
        flushReadTime()
    }

    /**
     * This unregisters the monitor and closes the open span, so a later stop() does not include
     * the paused time.
     */
    fun pause() {
        flushReadTime()
        timer.unregister()
    }

    // 私有方法，用于刷新并重置阅读时间
    private fun flushReadTime() {
        // A second flush, such as stop after the screen went off, finds 0 here and sends nothing.
        if (startTime > 0) {
            val playTime = System.currentTimeMillis() - startTime
            if (playTime > 0) {
                sendReadTime(bookId, playTime)
            }
            startTime = 0
        }
    }
}
