/*
 * Forwards run directly to the wrapped Runnable on the calling thread.
 */
package com.tencent.story.utils

internal class MainThreadRunnable(private val runnable: Runnable) : Runnable {

    override fun run() {
        runnable.run()
    }

}
