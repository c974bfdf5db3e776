/*
 * Shows a poster image as a page background and, when the background is a video, loops that video
 * from a locally cached file. Subclasses assign posterView and videoView in initViews and supply
 * the background data in createBgInfo. onViewCreated then shows the poster, requests the video and
 * tries to start playback. Playback starts only when the view exists, the fragment is visible to
 * the user and the info type is 2. Visibility and lifecycle callbacks pause or resume it, and
 * onDestroy releases the player.
 */
package com.tencent.story.bookrepository

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.tencent.common.log.TLog
import com.tencent.story.base.BaseFragment
import com.tencent.story.image2.display
import com.tencent.story.videodownloader.VideoLoader
import com.tencent.story.videoplayer.localscalablevideoview.ScalableVideoView
import java.io.File

abstract class HomeTabRecommendBaseBgFragment : BaseFragment() {

    class BgInfo2(var type: Int = 0, var imageUrl: String? = null, var videoUrl: String? = null)

    //variables
    private var viewCreated = false
    private var userVisible = false
    /**
     * Set once the cached file has been given to the player, so later successful loads or resumes
     * only call start instead of setting the source again.
     */
    private var videoShown = false

    private lateinit var videoLoader:VideoLoader

    var position = 0

    var videoView:ScalableVideoView? = null

    var posterView:ImageView? = null

    private var bgInfo:BgInfo2? = null

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        videoLoader = VideoLoader.getInstance()
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // initViews must run before initVideoView, because the listeners are attached only when
        // videoView is already assigned.
        initViews()
        initVideoView()
        viewCreated = true
        videoShown = false
        bgInfo = createBgInfo()
        loadBgCover()
        playBgVideo()
    }

    abstract fun initViews()

    private fun initVideoView() {
        videoView?.let {
            it.setLooping(true)
            it.setOnInfoListener { mediaPlayer, what, extra ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //render the first frame, then show the video
                    it.handler.postDelayed({
                        posterView?.visibility = View.INVISIBLE;
                    }, 50)
                }
                false
            }

            it.setOnErrorListener(MediaPlayer.OnErrorListener { _, _, _ -> false })
        }
    }

    override fun onPause() {
        super.onPause()
        TLog.d(TAG,"onPause: $position")
        pauseBgVideo()
    }


    override fun onResume() {
        super.onResume()
        TLog.d(TAG,"onResume: $position")
        // Only resumes a video that was already set up; a first start goes through playBgVideo
        // instead.
        if (userVisible && videoShown) {
            videoView?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TLog.d(TAG,"onDestroy: $position")
        videoView?.release()
    }

    override fun setUserVisibleHint(isVisibleToUser:Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        TLog.d(TAG,"setUserVisibleHint:$isVisibleToUser, position:" + position)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            playBgVideo()
        } else {
            pauseBgVideo()
        }
    }


    private fun playBgVideo() {
        val info = this.bgInfo
        // For example, type 2 with the view created but userVisible still false loads nothing
        // here; a later setUserVisibleHint(true) repeats this check and starts the load.
        if (info != null && info.type == 2 && viewCreated && userVisible) {
            videoLoader.load(if (info.videoUrl == null) "" else info.videoUrl !!,object : VideoLoader.EmptyLoadingListener() {
                override fun onLoadSuccess(url:String,cacheFilePath:File,from:VideoLoader.VideoLoadingListener.LoadFrom) {
                    TLog.d(TAG,"playBgVideo: " + url + " load cacheFile:" + cacheFilePath + " from:" + from)
                    if (videoShown) {
                        videoView?.start()
                    } else {
                        videoView?.let { v ->
                            v.setDataSource("file:///" + cacheFilePath.absolutePath)
                            v.prepare(MediaPlayer.OnPreparedListener { v.start() })
                        }
                        videoShown = true
                    }
                }

                override fun onLoadFailure(url:String,failReason:String,cause:Throwable?) {
                }
            })
        }
    }

    private fun pauseBgVideo() {
        if (viewCreated && videoShown) {
            videoView?.pause()
        }
    }

    private fun loadBgCover() {
        posterView?.let {
            it.display(bgInfo?.imageUrl)
        }
        bgInfo?.let { info ->
            if (info.type == 2) {
                // Requests the same video with no listener, so starting playback is left to
                // playBgVideo.
                videoLoader.load(info.videoUrl ?: "",null)
            }
        }
    }

    abstract fun createBgInfo():BgInfo2?

    companion object {
        private const val TAG = "HomeTabRecommendBaseBgFragment"
    }
}
