/*
 * Plays one video page of a preview pager on top of BaseVideoPlayFragment. The factory and the
 * saved-state bundle carry the video URL, cover URL, position and close-button flag. onViewCreated
 * binds the player, marks the page prepared and calls setupPlayer, which hands the URL to the
 * player, shows the cover and asks the base class to play if ready. Playback starts 200 ms later,
 * muted and only on Wi-Fi, and then switches the base into auto-play so later playIfReady calls go
 * to isPaused.
 */
package com.tencent.story.imagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.bible.utils.NetworkUtil
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.utils.runDelayed
import com.tencent.story.videoplayer.MyVideoPlayer

class VideoPageFragment : BaseVideoPlayFragment() {

    private var videoUrl: String? = null
    /**
     * Null until onViewCreated. Every player call uses a safe call, so hooks invoked earlier do
     * nothing or return false.
     */
    private var videoPlayer: MyVideoPlayer? = null
    private var coverUrl: String? = null
    private var position: Int = 0
    private var showClose = true

    fun setCoverUrl(coverUrl: String?) {
        this.coverUrl = coverUrl
    }

    fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString("videoUrl")
            coverUrl = savedInstanceState.getString("coverUrl")
            position = savedInstanceState.getInt("position", 0)
            showClose = savedInstanceState.getBoolean("showClose", true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("videoUrl", videoUrl)
        outState.putString("coverUrl", coverUrl)
        outState.putInt("position", position)
        outState.putBoolean("showClose", showClose)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_pager_item_image_preview_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoPlayer = view.findViewById(R.id.my_video_player)
        val closeImage = view.findViewById<View>(R.id.iv_close)
        closeImage.setOnClickListener {
            activity?.finish()
        }
        if (showClose == false) {
            closeImage.visibility = View.GONE
        } else {
            closeImage.visibility = View.VISIBLE
        }
        // prepare must run before setupPlayer, because the playIfReady call inside setupPlayer
        // returns early unless prepared is set.
        prepare()
        setupPlayer()
    }

    private fun setupPlayer() {
        videoPlayer?.setVideoUrl(videoUrl, "", 0)
        val imageView = videoPlayer?.imageView
        if (imageView != null) {
            imageView.display(coverUrl)
        }
        playIfReady()
    }

    private fun prepare() {
        setPrepared(true)
    }

    override fun startPlayback() {
        // Context is checked inside the delayed block because the fragment may have been detached
        // during the delay. Off Wi-Fi nothing starts and auto-play stays unset, so the next
        // playIfReady tries startPlayback again.
        runDelayed(200) {
            if (context != null && NetworkUtil.isWifi(context)) {
                videoPlayer?.startVideo()
                videoPlayer?.setMuted(true)
                setAutoPlay(true)
            }
        }
    }

    override fun isPlaying(): Boolean {
        // Returns the result of the player's pauseIfPlaying, or false when no player is bound.
        return videoPlayer?.pauseIfPlaying() ?: false
    }

    override fun isPaused(): Boolean {
        // Returns the result of the player's resumeIfPaused, or false when no player is bound.
        return videoPlayer?.resumeIfPaused() ?: false
    }

    override fun release() {
        // The elvis operator yields Unit when no player is bound, which matches the declared
        // return type.
        return videoPlayer?.release() ?: Unit
    }

    companion object VideoPageFactory {
        @JvmOverloads
        fun create(position: Int,
                   videoUrl: String?,
                   coverUrl: String? = null,
                   showClose: Boolean = true): VideoPageFragment {
            val videoPageFragment = VideoPageFragment()
            videoPageFragment.setVideoUrl(videoUrl)
            videoPageFragment.setPosition(position)
            videoPageFragment.setCoverUrl(coverUrl)
            videoPageFragment.setShowClose(showClose)
            return videoPageFragment
        }
    }
}
