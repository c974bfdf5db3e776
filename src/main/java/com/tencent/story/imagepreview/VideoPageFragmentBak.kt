/*
 * Shows one video page in a pager-style fragment: it inflates a layout, takes its video player,
 * and drives up to four optional player objects through one lifecycle. onViewCreated calls
 * initPlayers, which configures whichever players are present and sets playerReady, then
 * prepareVideo sets source and cover and tries autoPlay. autoPlay acts only when userVisible and
 * playerReady are both true, starting playback once and resuming afterwards. Visibility hints and
 * onPause/onResume pause or resume every present player, and onDestroy releases them.
 */
package com.tencent.story.imagepreview

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.bible.utils.NetworkUtil
import com.tencent.gamehelper.video.LivePlayerListener
import com.tencent.gamehelper.video.LiveShareListener
import com.tencent.gamehelper.video.PlayerView
import com.tencent.gamehelper.video.VideoEventHub
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.utils.runDelayed
import com.tencent.story.videoplayer.MyVideoPlayer
import com.tencent.story.videoplayer.TXCloudVideoPlayerView
import com.tencent.story.videoplayer.localscalablevideoview.ScalableVideoView

class VideoPageFragmentBak : Fragment() {
    private var videoUrl: String? = null
    private var coverUrl: String? = null
    /**
     * Used as the id of the TX video item and returned by getPosition.
     */
    private var position = 0
    /**
     * Read once in onViewCreated to show or hide the close button.
     */
    private var closeButtonVisible = true

    private var mediaState = TXCloudVideoPlayerView.MediaState.NONE

    /**
     * Built in initPlayers, so hideCoverDelayed and RenderStartListener must not run before it.
     */
    private lateinit var coverView: ImageView
    private var playerView: PlayerView? = null
    private var playerOverlay: View? = null
    private var txPlayerView: TXCloudVideoPlayerView? = null
    private var scalableVideoView: ScalableVideoView? = null
    private var myVideoPlayer: MyVideoPlayer? = null

    /**
     * Set at the end of initPlayers; autoPlay, pauseVideo and resumeVideo all return early until
     * then, so hints arriving before the view exists touch no player.
     */
    private var playerReady = false
    /**
     * Mirrors the latest setUserVisibleHint value; onResume and the delayed start in playVideo
     * both check it.
     */
    private var userVisible = false
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private val handler = Handler()

    // Never registered with a player; only posts an empty task when playback begins.
    private val playStateListener = object : TXCloudVideoPlayerView.PlayStateListener {
        override fun onPlayBegin(item: TXCloudVideoPlayerView.VideoItem?) {
            handler.postDelayed(NoOpRunnable, 50L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_pager_item_image_preview_video,
                container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myVideoPlayer = view.findViewById(R.id.my_video_player)
        val closeButton = view.findViewById<View>(R.id.iv_close)
        // Finishes the whole hosting activity; if the fragment is detached, activity is null and
        // the click does nothing.
        closeButton.setOnClickListener { activity?.finish() }
        if (!closeButtonVisible) {
            closeButton.visibility = View.GONE
        } else {
            closeButton.visibility = View.VISIBLE
        }

        initPlayers()
        prepareVideo()
    }

    private fun hideCoverDelayed() {
        // Called from the first-frame callback; the cover stays on screen for 100 ms more before
        // being hidden.
        runDelayed({
            coverView.visibility = View.INVISIBLE
        }, 100L)
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // Off-screen pages that get resumed by the host stay paused.
        if (userVisible) {
            resumeVideo()
        }
    }

    override fun onDestroy() {
        releaseVideo()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Before onViewCreated, autoPlay and pauseVideo return early on playerReady; prepareVideo
        // later calls autoPlay again.
        if (userVisible) {
            autoPlay()
        } else {
            pauseVideo()
        }
    }

    private fun prepareVideo() {
        myVideoPlayer?.setUp(videoUrl,"",0)
        // The thumbnail only gets the cover if the player exposes one.
        myVideoPlayer?.thumbImageView?.let { display(it,coverUrl) }
        autoPlay()
    }

    private fun initPlayers() {
        // Made in code, not inflated, and attached only as a child of playerView.
        coverView = ImageView(context)
        coverView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        playerView?.let {
            it.setSaveConfig(false)
            it.setAutoHeight(false)
            it.attachActivity(activity)
            it.setVideoType(3).setBackSmall(false)
            it.setScreenState(object : LivePlayerListener {
                override fun onLoadEnd() {
                }

                override fun onFirstFrameRendered() {
                    hideCoverDelayed()
                }

                override fun onPlayResumed() {
                }

                override fun onPlayCompleted() {
                }

                override fun onPlayPaused() {
                }

                override fun onLoadStart() {
                }
            })

            it.setErrorHandler(PlayerEventListener)
            it.addView(coverView)
            playerOverlay = it.startPlayer()
        }

        txPlayerView?.let {
            it.addController()
        }

        scalableVideoView?.let {
            it.setLooping(true)
            it.setOnInfoListener(RenderStartListener(it, this))
            it.setOnErrorListener(NoOpErrorListener)
        }

        // Set after every present player is configured, so no control call reaches a half-set-up
        // player.
        playerReady = true
    }

    private fun autoPlay() {
        if (!userVisible || !playerReady) {
            return
        }

        // First visible: playStarted is false, so playVideo loads the source; after swiping away
        // and back it is true, so resumeVideo continues instead of reloading.
        if (playStarted) {
            resumeVideo()
        } else {
            playVideo()
        }
    }

    /**
     * Set only inside playVideo's delayed block, so if that block skips (no network, page hidden)
     * the next autoPlay retries playVideo.
     */
    private var playStarted = false

    private fun playVideo() {
        runDelayed({
            // Checked after the 200 ms delay because the page may have been swiped away or
            // detached meanwhile; with no network nothing starts.
            if (userVisible && isAdded && NetworkUtil.isNetworkAvailable(context)) {

                scalableVideoView?.let {
                    // A null URL becomes an empty string.
                    it.setDataSource(videoUrl ?: "")
                    it.prepare(StartOnPreparedListener(it))
                }

                playerView?.let {
                    it.setSource(1)
                    it.setPlayUrl(videoUrl)
                    it.play()
                    it.setLooping(true)
                }

                txPlayerView?.let {
                    it.setVideoItem(TXCloudVideoPlayerView
                            .VideoItem()
                            .setRenderMode(1)
                            .setUrl(videoUrl)
                            .setId(position))
                    it.startPlay()
                }

                myVideoPlayer?.startVideo()
                // This player always starts muted.
                myVideoPlayer?.setMuted(true)
                playStarted = true
            }
        }, 200L)
    }

    private fun pauseVideo() {
        if (!playerReady) {
            return
        }

        Log.d("VideoPageFragment", " pause video:" + videoUrl)
        playerView?.onPause()
        txPlayerView?.pause()
        scalableVideoView?.pause()
        myVideoPlayer?.pauseIfPlaying()
    }

    private fun resumeVideo() {
        if (!playerReady) {
            return
        }

        playerView?.onResume()
        txPlayerView?.resume()
        scalableVideoView?.start()
        myVideoPlayer?.resumeIfPaused()
    }

    /**
     * Not gated on playerReady; each present player is released, and playerView is paused first.
     */
    private fun releaseVideo() {
        playerView?.let {
            it.pause()
            it.release()
        }
        txPlayerView?.release()
        scalableVideoView?.release()
        myVideoPlayer?.release()
    }

    fun getVideoUrl(): String? = videoUrl

    fun getPosition(): Int = position

    /**
     * Given to prepare so the view starts playing as soon as preparation finishes.
     */
    private class StartOnPreparedListener(private val videoView: ScalableVideoView) : MediaPlayer.OnPreparedListener {

        override fun onPrepared(player: MediaPlayer?) {
            videoView.start()
        }
    }

    /**
     * Forwards the share callback as an EVENT_CODE_SECONDARY event with argument 0 and no data.
     */
    private object PlayerEventListener : LiveShareListener {
        override fun onShare() {
            VideoEventHub.getInstance()
                    .dispatchEvent(VideoEventHub.EVENT_CODE_SECONDARY, 0, null)
        }
    }

    private object NoOpErrorListener : MediaPlayer.OnErrorListener {
        /**
         * Returning false reports the error as unhandled, so MediaPlayer goes on to call its
         * completion listener.
         */
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return false
        }
    }

    private class RenderStartListener(private val videoView: ScalableVideoView,
        private val fragment: VideoPageFragmentBak?) : MediaPlayer.OnInfoListener {

        /**
         * On MEDIA_INFO_VIDEO_RENDERING_START the cover is hidden 50 ms later through the view's
         * handler; a null fragment just skips hiding.
         */
        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    videoView.handler.postDelayed({
                        fragment?.coverView?.let { it.visibility = View.INVISIBLE }
                    }, 50)
                }
            }

            // Returns false for every info code, leaving each one unhandled.
            return false
        }
    }

    private object NoOpRunnable : Runnable {
        /**
         * Does nothing; it is only what the play-begin callback posts.
         */
        override fun run() {
        }
    }

    companion object {
    }
}
