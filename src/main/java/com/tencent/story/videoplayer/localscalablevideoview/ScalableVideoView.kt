package com.tencent.story.videoplayer.localscalablevideoview

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.tencent.common.log.TLog
import com.tencent.story.res.R
import java.io.IOException

/**
 * This class is the class for showing video content on the UI.
 */
class ScalableVideoView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr),
    MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    companion object {
        private const val TAG = "ScalableVideoView"
    }

    private val mediaPlayer: MediaPlayer
    private var scalableType = ScalableType.CENTER_INSIDE
    private var videoSurface: Surface? = null

    init {
        attrs?.let {
            // Attributes are read only when inflated from XML; code-created views keep
            // CENTER_INSIDE.
            val style = context.obtainStyledAttributes(it, R.styleable.scaleStyle, 0, 0)
            val scaleTypeIndex =
                style.getInt(R.styleable.scaleStyle_scalableType, ScalableType.CENTER_INSIDE.ordinal)
            // The attribute's integer is used directly as an index, so ScalableType's entry order
            // must match the attribute's declared values.
            this.scalableType = ScalableType.values()[scaleTypeIndex]
            style.recycle()
        }

        mediaPlayer = MediaPlayer()
        // Listeners are attached before any data source is set, so the first size report reaches
        // updateTransform.
        mediaPlayer.setOnVideoSizeChangedListener(this)
        this.surfaceTextureListener = this
    }

    /**
     * Set looping for a video.
     *
     * @param isLooping whether or not looping the video.
     */
    fun setLooping(isLooping: Boolean) {
        mediaPlayer.isLooping = isLooping
    }

    /**
     * get playing status
     */
    fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    // This is one of SurfaceTextureListener's methods; it routes the player's output to the new surface.
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val s = Surface(surface)
        videoSurface = s
        // The player renders into whichever surface arrived last.
        mediaPlayer.setSurface(s)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        videoSurface?.release()
        videoSurface = null
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
    /**
     * stop and release the player when the view is detached from window
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stop() runs only while playing; release() then resets and frees the player, so this
        // view's player cannot be reused afterwards.
        if (this.isPlaying()) {
            stop()
        }
        release()
    }

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        updateTransform(width, height)
    }

    private fun updateTransform(width: Int, height: Int) {
        // MediaPlayer reports 0x0 when no video track exists or its size is not yet known; such
        // reports leave the transform unchanged.
        if (width != 0 && height != 0) {
            // The current view size is used, so a later layout change does not recompute the
            // matrix.
            val viewSize = ViewSize(getWidth(), getHeight())
            val videoSize = ViewSize(width, height)
            val calculator = ScaleMatrixCalculator(viewSize, videoSize)
            val matrix = calculator.calculate(scalableType)
            // A null matrix keeps the previous transform.
            if (matrix != null) {
                setTransform(matrix)
            }
        }
    }

    /**
     * Prepare the MediaPlayer; the listener is called once it is prepared.
     * Preparation errors are logged.
     */
    fun prepare(listener: MediaPlayer.OnPreparedListener) {
        // The listener is set before the synchronous prepare() so it fires when preparation
        // succeeds; on failure it is never called.
        mediaPlayer.setOnPreparedListener(listener)
        try {
            mediaPlayer.prepare()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "prepare Exception:" + e.message, e)
        } catch (e: IOException) {
            TLog.d(TAG, "prepare Exception:" + e.message, e)
        }

    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener) {
        mediaPlayer.setOnErrorListener(listener)
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener) {
        mediaPlayer.setOnInfoListener(listener)
    }

    /**
     * pause the video
     */
    fun pause() {
        try {
            mediaPlayer.pause()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "pause Exception:" + e.message, e)
        }
    }

    /**
     * start the video
     */
    fun start() {
        try {
            mediaPlayer.start()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "start Exception:" + e.message, e)
        }
    }

    /**
     * stop the video
     */
    fun stop() {
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "stop Exception:" + e.message, e)
        }
    }

    /**
     * reset the video
     */
    fun reset() {
        try {
            mediaPlayer.reset()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "reset Exception:" + e.message, e)
        }
    }

    /**
     * reset and release the player
     */
    fun release() {
        // Resetting first returns the player to idle before its resources are freed.
        reset()
        try {
            mediaPlayer.release()
        } catch (e: IllegalStateException) {
            TLog.d(TAG, "release Exception:" + e.message, e)
        }
    }

    /**
     * Set video URI using path of the file. Errors are ignored.
     *
     * @param path
     * - the path of the video.
     */
    fun setDataSource(path: String) {
        try {
            // Any failure leaves the player idle, and a later prepare() then fails silently as
            // well.
            mediaPlayer.setDataSource(path)
        } catch (e: Exception) {
        }

    }
}
