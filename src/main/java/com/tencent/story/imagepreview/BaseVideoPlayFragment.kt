/*
 * Tracks whether a video page is prepared, visible to the user and set to auto-play, and routes
 * lifecycle and visibility events to abstract playback hooks. Subclasses call setPrepared once
 * their player exists and then playIfReady. onPause and a false visibility hint both go through
 * pauseIfPlaying, and onDestroy calls release only if the page was prepared.
 */
package com.tencent.story.imagepreview

import android.support.v4.app.Fragment

abstract class BaseVideoPlayFragment : Fragment() {
    private var prepared = false
    private var userVisible = false
    private var autoPlay = false
    private var wasPlaying = false

    /**
     * 设置已被准备
     */
    protected fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    /**
     * 设置是否自动播放
     */
    protected fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * 开始播放
     */
    protected abstract fun startPlayback()

    /**
     * 当前是否正在播放
     */
    protected abstract fun isPlaying(): Boolean

    /**
     * 当前是否处于暂停状态
     */
    protected abstract fun isPaused(): Boolean

    /**
     * 播放器资源释放
     */
    protected abstract fun release()

    override fun onPause() {
        super.onPause()
        pauseIfPlaying()
    }

    override fun onResume() {
        super.onResume()
        onShow()
    }

    fun onShow() {
    }

    override fun onDestroy() {
        if (prepared) {
            release()
        }
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            onShow()
        } else {
            pauseIfPlaying()
        }
    }

    /**
     * 满足某种条件时可以调用此函数来尝试播放
     */
    fun playIfReady() {
        // Both the visibility hint and preparation must be true. For example, a page prepared
        // before it is swiped into view does nothing here until playIfReady is called again.
        if (!userVisible || !prepared) {
            return
        }
        // Once auto-play has been set, only the isPaused hook is called and its result is ignored.
        // Otherwise startPlayback is called.
        if (autoPlay == true) {
            isPaused()
        } else {
            startPlayback()
        }
    }

    fun pauseIfPlaying() {
        if (prepared && isPlaying()) {
            wasPlaying = true
        }
    }

    companion object
}
