/*
 * Lays a simple control layer over a TXCloudVideoPlayerView: a play button, a pause/continue
 * checkbox, a time label, a progress bar and a loading spinner. setPlayerView registers
 * playerListener, whose callbacks drive the spinner, the time and progress display and the play
 * button. User taps go back to the player through pauseClicked and resumeClicked. Tapping the view
 * toggles the bottom bar, which hides itself six seconds later through a task posted on a
 * main-thread Handler. The checkbox and the play button are kept in step, with checked meaning
 * paused.
 */
package com.tencent.story.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.common.log.TLog
import com.tencent.common.util.JsonUtil
import com.tencent.gamehelper.R

class SimpleVideoControllerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var ivPlay: ImageView
    private lateinit var llBottomBarContainer: View
    private lateinit var cbPauseOrContinue: CheckBox
    private lateinit var tvTime: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingBar: ProgressBar
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Null until setPlayerView is called. While it is null, pause and resume do nothing.
     */
    private var playerView: TXCloudVideoPlayerView? = null
    /**
     * Holds the latest duration passed to onProgress, not the position.
     */
    private var currentSeconds: Int = 0
    /**
     * While true, onProgress leaves the time text and the progress bar untouched. Nothing in this
     * class sets it.
     */
    private var isSeeking: Boolean = false
    /**
     * Records whether the bottom bar is shown, so that a tap on the view can toggle it.
     */
    private var controlsVisible: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Restarts the hide timer, then pauses when checked and resumes when unchecked. It also fires
     * when showPlayButton or hidePlayButton change isChecked.
     */
    private val checkedListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            showControls()
            if (isChecked) {
                pauseClicked()
            } else {
                resumeClicked()
            }
        }
    }

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // The whole view and ivPlay share this listener, and the view itself is told apart by
            // identity.
            if (view == this@SimpleVideoControllerView) {
                onPlayerAreaClick()
            } else if (view == ivPlay) {
                resumeClicked()
            }
        }
    }

    /**
     * Runs after checkedListener and clickListener are initialized, because property initializers
     * and init blocks run in textual order and bindViews registers those two listeners.
     */
    init {
        View.inflate(context, R.layout.simple_video_controller_layout, this)
        bindViews()
    }

    /**
     * Posted by showControls and removed by cancelHideControls, so these paths leave at most one
     * delayed hide pending.
     */
    private val hideControlsTask = object : Runnable {
        override fun run() {
            hideControls()
        }
    }

    private val playerListener = object : TXCloudVideoPlayerView.OnVideoListener {
        override fun onLoading(videoItem: TXCloudVideoPlayerView.VideoItem?) {
            TLog.d("SimpleVideoControllerView", "onPlayLoading")
            loadingBar.visibility = View.VISIBLE
        }

        override fun onPlayBegin(videoItem: TXCloudVideoPlayerView.VideoItem?) {
            TLog.d("SimpleVideoControllerView", "onPlayBegin")
            loadingBar.visibility = View.INVISIBLE
        }

        override fun onFirstFrame(videoItem: TXCloudVideoPlayerView.VideoItem?) {
            TLog.d("SimpleVideoControllerView", "onReceiveFirstNetFrame")
            // 隐藏loading
            loadingBar.visibility = View.INVISIBLE
        }

        override fun onPlayEnd(videoItem: TXCloudVideoPlayerView.VideoItem?) {

        }

        override fun onError(videoItem: TXCloudVideoPlayerView.VideoItem?, errorMsg: String) {

        }

        override fun onLoop(videoItem: TXCloudVideoPlayerView.VideoItem?) {

        }

        @SuppressLint("SetTextI18n")
        override fun onProgress(videoItem: TXCloudVideoPlayerView.VideoItem?, position: Int, duration: Int) {
            // The duration is stored before the seeking check, so it updates even while seeking.
            currentSeconds = duration
            if (!isSeeking) {
                updateTimeText(position, duration)
                if (duration > 0) {
                    // Integer percent. For example, position 30 and duration 120 give 3000 / 120 =
                    // 25. The duration > 0 check keeps a zero duration from being used as a
                    // divisor.
                    progressBar.progress = (position * 100 / duration)
                }
            }
        }

        override fun onPause(videoItem: TXCloudVideoPlayerView.VideoItem?) {
            showPlayButton()
        }

        override fun onResume(videoItem: TXCloudVideoPlayerView.VideoItem?) {
            hidePlayButton()
        }

    }

    /**
     * Registers playerListener on the given player. Passing null only clears the reference.
     */
    fun setPlayerView(player: TXCloudVideoPlayerView?) {
        this.playerView = player
        playerView?.addListener(playerListener)
    }

    private fun bindViews() {
        ivPlay = findViewCached(R.id.iv_play) as ImageView
        llBottomBarContainer = findViewCached(R.id.ll_bottom_bar_container) as LinearLayout
        cbPauseOrContinue = findViewCached(R.id.cb_pause_or_continue) as CheckBox
        tvTime = findViewCached(R.id.tv_timer) as TextView
        progressBar = findViewCached(R.id.sb_progress) as ProgressBar
        loadingBar = findViewCached(R.id.progress_bar) as ProgressBar

        setOnClickListener(clickListener)
        ivPlay.setOnClickListener(clickListener)
        cbPauseOrContinue.setOnCheckedChangeListener(checkedListener)
    }

    private fun onPlayerAreaClick() {
        // A tap while the bar is shown hides it at once and drops the pending hide. Otherwise the
        // tap shows the bar and schedules its hide.
        if (controlsVisible) {
            cancelHideControls()
            hideControls()
        } else {
            llBottomBarContainer.visibility = View.VISIBLE
            controlsVisible = true
            showControls()
        }
    }

    private fun showControls() {
        cancelHideControls()
        // 6 * 1000L is six seconds. Removing the task first means each call restarts the countdown
        // instead of adding another.
        handler.postDelayed(hideControlsTask, 6 * 1000L)
    }

    private fun cancelHideControls() {
        handler.removeCallbacks(hideControlsTask)
    }

    private fun hideControls() {
        llBottomBarContainer.visibility = View.GONE
        controlsVisible = false
    }

    private fun pauseClicked() {
        playerView?.pause()
        showPlayButton()
    }

    private fun resumeClicked() {
        playerView?.resume()
        hidePlayButton()
    }

    private fun showPlayButton() {
        ivPlay.visibility = View.VISIBLE
        // When isChecked changes from false, checkedListener calls pauseClicked, which calls pause
        // on the player again and restarts the hide timer. The repeated showPlayButton call leaves
        // isChecked unchanged, so the chain stops there.
        cbPauseOrContinue.isChecked = true
    }

    private fun hidePlayButton() {
        ivPlay.visibility = View.GONE
        // When isChecked changes from true, checkedListener calls resumeClicked, which calls
        // resume on the player and restarts the hide timer.
        cbPauseOrContinue.isChecked = false
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText(progress: Int, max: Int) {
        // Both values are multiplied by 1000 before formatting, so 30 becomes 30000.
        tvTime.text = "${JsonUtil.formatTime((progress * 1000).toLong())}/${
        JsonUtil.formatTime((max * 1000).toLong())}"
    }

    // FindViewById优化, 带缓存
    fun findViewCached(id: Int): View {
        // Looks each id up only once and returns the stored view after that. A null result is
        // stored, and the !! then throws.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view!!
    }

    companion object
}
