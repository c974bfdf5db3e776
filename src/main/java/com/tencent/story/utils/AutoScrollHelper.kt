/*
 * Advances a ViewPager one page at a time on a fixed interval, wrapping from the last page to the
 * first, driven by a main-looper Handler. attach must run before start: it records the interval,
 * installs a touch listener that tracks whether the user is pressing, and builds a ScrollTask that
 * reposts itself after each successful step. While the user touches, the timer keeps ticking but
 * the page does not move. The chain ends by itself when the pager has no adapter or fewer than two
 * pages.
 */
package com.tencent.story.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class AutoScrollHelper {
    private lateinit var viewPager: ViewPager
    private var userTouching = false
    private var intervalMs: Long = 0
    private var task: ScrollTask? = null
    private var running: Boolean = false
    private val handler: Handler = run {
        Handler(Looper.getMainLooper())
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attach(viewPager: ViewPager, intervalMs: Long = 4000L) {
        this.intervalMs = intervalMs
        viewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> userTouching = true
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> userTouching = false
                }
                // Returning false leaves the event unconsumed, so the pager still handles the
                // user's own swipes.
                return false
            }
        })
        this.viewPager = viewPager
        task = ScrollTask(this, handler, intervalMs)

    }

    fun start() {
        if (task == null) {
            throw RuntimeException("You should init before start")
        }
        // The running flag stops a second start from queuing a second, parallel chain of posts.
        if (!running) {
            handler.postDelayed(task, intervalMs)
            running = true
        }
    }

    fun stop() {
        handler.removeCallbacks(task)
        running = false
    }

    private fun scrollToNext(): Boolean {
        viewPager.apply {
            // A missing adapter stops the timer and returns false, so ScrollTask does not repost.
            val adapter = adapter ?: return false.also { stop() }
            if (adapter.count > 1) {
                // With count 3 and currentItem 2, (2 + 1) % 3 gives 0, so the pager wraps back to
                // the first page.
                if (!userTouching) setCurrentItem((currentItem + 1) % adapter.count, true)
                return true
            }
        }
        stop()
        return false
    }

    private class ScrollTask(helper: AutoScrollHelper,
                             private var handler: Handler, private var intervalMs: Long) : Runnable {

        /**
         * Held weakly so queued posts do not keep the helper alive; once it is collected, run does
         * nothing and the chain ends.
         */
        private var helperRef: WeakReference<AutoScrollHelper> = WeakReference(helper)

        override fun run() {
            helperRef.get()?.apply {
                if (scrollToNext()) {
                    this@ScrollTask.handler.postDelayed(this@ScrollTask, this@ScrollTask.intervalMs)
                }
            }
        }
    }
}
