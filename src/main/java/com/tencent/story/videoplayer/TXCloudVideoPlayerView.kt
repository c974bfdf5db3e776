/*
 * Wraps a TXLivePlayer and a TXCloudVideoView in a FrameLayout to play one VideoItem and reports
 * player events to registered OnVideoListener objects. The init block builds the player and adds
 * the video view as a full-size child, so each instance owns its player from construction until
 * release(). The public playback calls move a MediaState field through START, PAUSE, STOP and
 * RELEASE, and each one checks that state first, so calls made in the wrong state are ignored.
 * Player callbacks first pass through handleStateEvent, which can drop them depending on the
 * state. Most listener notifications are posted to the main looper through one shared Handler.
 */
package com.tencent.story.videoplayer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.common.log.TLog
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.LinkedHashSet

/**
 * The two-argument constructor lets the view be inflated from layout XML.
 */
class TXCloudVideoPlayerView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {

    private var player: TXLivePlayer? = null
    private lateinit var videoView: TXCloudVideoView
    /**
     * Null until setVideoItem is called, and startPlay returns without playing while it is null.
     */
    private var videoItem: VideoItem? = null
    /**
     * Filled from the bundle passed to onNetStatus.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Last values taken from the progress event (2005) before they are handed to listeners.
     */
    private var progress = 0
    private var duration = 0
    /**
     * When true, the end event seeks to 0 and resumes instead of reporting onPlayEnd.
     */
    private var looping = false
    /**
     * A LinkedHashSet calls listeners in the order they were added and ignores a listener added a
     * second time.
     */
    private val listeners: MutableSet<OnVideoListener> = LinkedHashSet()
    private var state: MediaState = MediaState.NONE
    /**
     * Bound to the main looper, so callbacks posted through it run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * NONE holds until the first successful startPlay. RELEASE is final: no method leaves it, and
     * startPlay, stop and release return at once while in it.
     */
    enum class MediaState {
        NONE,
        START,
        PAUSE,
        STOP,
        RELEASE
    }

    private fun setState(state: MediaState) {
        this.state = state
    }


    /**
     * Every callback except onResume has an empty default body, so an implementer must override
     * onResume and may skip the rest.
     */
    interface OnVideoListener {
        fun onFirstFrame(video: VideoItem?) {}
        fun onError(video: VideoItem?, errorMsg: String) {}
        fun onLoading(video: VideoItem?) {}
        fun onPlayBegin(video: VideoItem?) {}
        fun onPlayEnd(video: VideoItem?) {}
        fun onLoop(video: VideoItem?) {}
        fun onProgress(video: VideoItem?, progress: Int, duration: Int) {}
        fun onPause(video: VideoItem?) {}
        fun onResume(video: VideoItem?)
    }

    /**
     * Each setter returns the same instance so calls chain, e.g. VideoItem().setUrl(u).setId(3).
     * An unset renderMode stays 0, which equals RENDER_MODE_FILL_EDGE.
     */
    class VideoItem {
        private var url: String? = null
        private var id = 0
        private var renderMode: Int = 0

        fun getUrl(): String? {
            return this.url
        }

        fun getId(): Int {
            return this.id
        }

        fun getRenderMode(): Int {
            return this.renderMode
        }

        fun setUrl(url: String?): VideoItem {
            this.url = url
            return this
        }

        fun setId(id: Int): VideoItem {
            this.id = id
            return this
        }

        fun setRenderMode(renderMode: Int): VideoItem {
            this.renderMode = renderMode
            return this
        }

        companion object {
            const val RENDER_MODE_FILL_EDGE = 0
            const val RENDER_MODE_FILL_SCREEN = 1
        }

    }

    private fun initPlayer() {
        videoView = TXCloudVideoView(context)
        player = TXLivePlayer(context)
        player?.setPlayerView(videoView)
        player?.enableHardwareDecode(true)
        val config = TXLivePlayConfig()
        player?.setConfig(config)
        player?.setPlayListener(playListener)
        this.addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Runs before every player event and returns true to drop it. In STOP, PAUSE and RELEASE the
     * event is dropped. PAUSE also calls pause(), which acts only in START, and STOP calls stop()
     * again. START calls resume(), which acts only in PAUSE, and lets the event through, as does
     * NONE.
     */
    private fun handleStateEvent(): Boolean {
        var done = false
        when(state) {
            MediaState.START -> {
                resume()
                done = false
            }
            MediaState.STOP -> {
                stop()
                done = true
            }
            MediaState.PAUSE -> {
                pause()
                done = true
            }
            MediaState.RELEASE -> {
                done = true
            }
            else -> {
                done = false
            }
        }
        return done
    }

    private fun hasVideo() = videoItem != null

    /**
     * Applies the render mode at once but does not start playback, so startPlay must be called
     * afterwards.
     */
    fun setVideoItem(video: VideoItem) {
        videoItem = video
        applyRenderMode()
    }

    // The item's render mode is passed to the player unchanged (0 or 1)
    private fun applyRenderMode() {
        if(videoItem != null) {
            when (videoItem?.getRenderMode()) {
                VideoItem.RENDER_MODE_FILL_EDGE -> {
                    player?.setRenderMode(0)
                }
                VideoItem.RENDER_MODE_FILL_SCREEN -> {
                    player?.setRenderMode(1)
                }
                else -> {}
            }
        }
    }

    fun startPlay() {
        if(state == MediaState.RELEASE) return
        if(!hasVideo()) {
            return
        }
        var url = videoItem?.getUrl()
        var type = TXLivePlayer.PLAY_TYPE_VOD_MP4
        if(url != null && url.isNotEmpty()) {
            if(url.startsWith("file://")) {
                url = url.substring("file://".length)
                type = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO
            }
        }
        val ret = player?.startPlay(url, type)
        // A nonzero return code leaves the state unchanged and is appended to the error message
        // sent to listeners.
        if(ret != 0) {
            notifyError("视频加载出错："+ret)
        } else {
            setState(MediaState.START)
        }
    }

    /**
     * Acts only from START, so repeated calls pause once and send a single onPause.
     */
    fun pause() {
        if(state == MediaState.START) {
            player?.pause()
            setState(MediaState.PAUSE)
            notifyPause()
        }
    }

    /**
     * Acts only from PAUSE, so calling it while playing or stopped does nothing.
     */
    fun resume() {
        if(state == MediaState.PAUSE) {
            player?.resume()
            setState(MediaState.START)
            notifyResume()
        }
    }

    /**
     * Acts only from STOP and goes through startPlay, so playback begins again from the item's URL
     * rather than resuming.
     */
    fun restart() {
        if(state == MediaState.STOP) {
            startPlay()
        }
    }

    /**
     * Allowed from every state except RELEASE, including NONE before anything has played.
     */
    fun stop() {
        if(state != MediaState.RELEASE) {
            player?.stopPlay(false)
            setState(MediaState.STOP)
        }
    }

    /**
     * Stops the player, destroys the video view and drops the player reference. After this, every
     * playback method returns without effect, so the instance cannot be reused.
     */
    fun release() {
        if(state != MediaState.RELEASE) {
            player?.stopPlay(true)
            videoView.onDestroy()
            player = null
            setState(MediaState.RELEASE)
        }
    }

    /**
     * Added after the video view, so the controller is drawn above it. Each call adds another
     * controller.
     */
    fun addController(){
        val controller = SimpleVideoControllerView(context)
        controller.setPlayerView(this)
        this.addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun addListener(onVideoListener: OnVideoListener) {
        listeners.add(onVideoListener)
    }

    companion object {
        private const val TAG = "TXCloudVideoPlayerView"
    }

    private val playListener: ITXLivePlayListener = object : ITXLivePlayListener {
        override fun onPlayEvent(eventId: Int, bundle: Bundle?) {
            // A dropped event is neither logged nor passed to any listener.
            if(handleStateEvent()) return
            TLog.i(TAG,"onPlayEvent: eventId:$eventId, bundle:$bundle, isPlaying:${player!!.isPlaying}, id:${videoItem!!.getId()}")
            when (eventId) {
                // loading
                2007 -> {
                    notifyLoading()
                }

                // playback began
                2004 -> {
                    notifyPlayBegin()
                }

                // playback progress
                2005 -> {
                    if (bundle != null) {
                        // The values are cached in the fields before posting, so the fields hold
                        // the latest progress even before listeners run.
                        progress = bundle.getInt("EVT_PLAY_PROGRESS")
                        duration = bundle.getInt("EVT_PLAY_DURATION")
                        notifyProgress(progress, duration)
                    }
                }

                // playback ended
                2006 -> {
                    handlePlayEnd()
                }

                // network disconnected
                -2301 -> {
                    notifyError("视频播放错误：网络未连接")
                }

                // first I-frame received
                2003 ->{
                    notifyFirstFrame()
                }
            }
        }

        // Unlike onPlayEvent, this callback is not filtered by handleStateEvent.
        override fun onNetStatus(bundle: Bundle?) {
            if (bundle != null) {
                videoWidth = bundle.getInt("VIDEO_WIDTH")
                videoHeight = bundle.getInt("VIDEO_HEIGHT")
            }
        }
    }

    private fun notifyLoading() {
        handler.post(object :Runnable{
            override fun run() {
                listeners.forEach {
                    it.onLoading(videoItem)
                }
            }
        })
    }

    private fun notifyPlayBegin() {
        handler.post(object :Runnable{
            override fun run() {
                listeners.forEach {
                    it.onPlayBegin(videoItem)
                }
            }
        })
    }

    private fun notifyFirstFrame() {
        handler.post(object :Runnable{
            override fun run() {
                listeners.forEach {
                    it.onFirstFrame(videoItem)
                }
            }
        })
    }

    private fun notifyError(errorMsg : String) {
        handler.post(object :Runnable{
            override fun run() {
                listeners.forEach {
                    it.onError(videoItem, errorMsg)
                }
            }
        })
    }

    /**
     * When looping, onLoop runs directly on the calling thread rather than being posted like the
     * other notifications.
     */
    private fun handlePlayEnd() {
        if(looping) {
            player?.seek(0)
            player?.resume()
            listeners.forEach {
                it.onLoop(videoItem)
            }
        } else {
            handler.post(object :Runnable{
                override fun run() {
                    listeners.forEach {
                        it.onPlayEnd(videoItem)
                    }
                }
            })
        }
    }

    /**
     * The parameters shadow the fields, so listeners get the values passed in when the runnable
     * was posted.
     */
    private fun notifyProgress(progress: Int, duration: Int) {
        handler.post(object : Runnable {
            override fun run() {
                listeners.forEach {
                    it.onProgress(videoItem, progress, duration)
                }
            }
        })
    }

    private fun notifyPause() {
        handler.post(object : Runnable {
            override fun run() {
                listeners.forEach {
                    it.onPause(videoItem)
                }
            }
        })
    }

    private fun notifyResume() {
        handler.post(object : Runnable {
            override fun run() {
                listeners.forEach {
                    it.onResume(videoItem)
                }
            }
        })
    }


    /**
     * Must stay after the playListener declaration, because property initializers and init blocks
     * run in source order. If it ran earlier, initPlayer would pass an uninitialized listener to
     * setPlayListener.
     */
    init {
        initPlayer()
    }
}
