/*
 * Extends the STVideoView player with a full-screen button and a mute toggle, and shows or hides
 * these and the base controls as playback and screen mode change. Mute uses two pieces of state.
 * muted is what is currently applied to the media player and the icon. mutedByUser is the choice
 * that setMuted records outside screen mode 2. State changes force mute in modes 0 and 1, entering
 * full screen reapplies mutedByUser, and leaving full screen unmutes.
 */
package com.tencent.story.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tencent.gamehelper.R
import com.tencent.common.log.TLog
import com.tencent.myvideoplayer.STBaseVideoView
import com.tencent.myvideoplayer.STVideoView
import com.tencent.story.base.dialog.WifiTipDialog

class MyVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    STVideoView(context, attrs) {

    private lateinit var ivFullScreen: View
    private lateinit var ivSoundFlag: ImageView
    /**
     * Created lazily by findViewCached and null until the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var muted = false
    /**
     * Kept apart from muted so that the forced mutes in onPlayStateChanged do not overwrite the
     * choice. onEnterFullScreen reads it back.
     */
    private var mutedByUser = false

    /**
     * Looks each id up with findViewById only once and returns the stored view after that. A null
     * result is stored as well, and the !! then throws, so every id must exist in the layout from
     * getLayoutId.
     */
    fun findViewCached(id: Int): View {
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

    override fun setupViews(context: Context) {
        super.setupViews(context)
        ivFullScreen = findViewCached(R.id.iv_full_screen) as ImageView

        ivSoundFlag = findViewCached(R.id.iv_sound_flag) as ImageView
        // The sound flag starts hidden. Later state callbacks decide when to show it.
        ivSoundFlag.visibility = View.GONE
        ivFullScreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Full screen is requested only while the base class reports a current player.
                STBaseVideoView.currentPlayer?.let {
                    this@MyVideoPlayer.startFullScreen()
                }
            }
        })

        ivSoundFlag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setMuted(!muted)
            }
        })
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
        resetUi()
    }

    fun setMuted(mute: Boolean) {
        // In mode 2 the volume changes but mutedByUser keeps its value. For example, tapping the
        // icon in mode 0 while muted calls setMuted(false), so mutedByUser and muted both become
        // false and the volume goes to 1.
        if (screenMode != 2) {
            mutedByUser = mute
        }
        if (mute) {
            // With no mediaPlayer the volume is left alone, but muted and the icon still change.
            mediaPlayer?.setVolume(0f, 0f)
        } else {
            mediaPlayer?.setVolume(1f, 1f)
        }
        muted = mute
        updateSoundIcon()
    }

    private fun updateSoundIcon() {
        if (muted) {
            ivSoundFlag.setImageResource(R.drawable.ic_video_sound_off)
        } else {
            ivSoundFlag.setImageResource(R.drawable.ic_video_sound_on)
        }
    }

    companion object {}

    /**
     * In modes 0 and 1, every state change forces mute before super runs, and mutedByUser keeps
     * its value. An unmute in those modes lasts only until the next state change.
     */
    override fun onPlayStateChanged() {
        when (screenMode) {
            0, 1 -> {
                val savedMutedByUser = mutedByUser
                setMuted(true)
                mutedByUser = savedMutedByUser
            }
        }
        super.onPlayStateChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.vp_layout_book_detail
    }

    override fun confirmWifiPlayback(): Boolean {
        // The dialog starts playback only from its confirm callback. The return value passes on
        // whatever WifiTipDialog.show reports.
        val show = WifiTipDialog.show(
            context,
            title = "即将使用流量",
            content = "当前非Wifi环境,播放将消耗流量,请问你要继续吗？",
            confirmText = "播放",
            cancelText = "退出播放",
            onConfirm = {
                startVideo()
            }
        )
        return show
    }

    fun pauseIfPlaying(): Boolean {
        // Acts only in state 3, and enterPausedState runs even when mediaPlayer is null. The
        // return value tells callers whether anything was paused.
        if (currentState == 3) {
            mediaPlayer?.pause()
            enterPausedState()
            TLog.d("MyVideoPlayer", "pause")
            return true
        }
        return false
    }

    fun resumeIfPaused(): Boolean {
        // Works like pauseIfPlaying but for state 5. It goes through onResumed so the sound icon
        // and flag are refreshed.
        if (currentState == 5) {
            mediaPlayer?.start()
            onResumed()
            TLog.d("MyVideoPlayer", "resume")
            return true
        }
        return false
    }

    // 彻底释放资源
    fun release() {
        TLog.d("MyVideoPlayer", "release")
        // Called on the class rather than on this instance, so it is not limited to this player.
        STBaseVideoView.releaseAll()
    }

    override fun onResumed() {
        super.onResumed()
        updateSoundIcon()
        // The flag is shown only outside mode 2 and in state 3 or 1. Otherwise its visibility is
        // left as it was.
        if (screenMode != 2 && (currentState == 3 || currentState == 1)) {
            ivSoundFlag.visibility = View.VISIBLE
        }
    }

    override fun onPaused() {
        super.onPaused()
        if (screenMode != 2 && (currentState == 3 || currentState == 1)) {
            ivSoundFlag.visibility = View.VISIBLE
        }
    }

    override fun onEnterFullScreen() {
        super.onEnterFullScreen()
        // Swaps the base bottom bar for this class's own button and reapplies the stored choice,
        // so a mute chosen before full screen carries over.
        bottomContainer.visibility = View.INVISIBLE
        ivFullScreen.visibility = View.VISIBLE
        if (currentState == 3) {
            ivSoundFlag.visibility = View.VISIBLE
        }
        setMuted(mutedByUser)
    }

    override fun onExitFullScreen() {
        super.onExitFullScreen()
        // Restores the base bottom bar, hides both custom buttons and always unmutes. When
        // screenMode is not 2 at this point, setMuted also resets mutedByUser to false.
        bottomContainer.visibility = View.VISIBLE
        ivFullScreen.visibility = View.INVISIBLE
        fullscreenButton.visibility = View.GONE
        ivSoundFlag.visibility = View.GONE
        setMuted(false)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onError() {
        super.onError()
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onReplayState() {
        super.onReplayState()
        // In state 6 the start button is shown with the play selector, and the replay text is
        // hidden.
        if (currentState == 6) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.drawable.vp_click_play_selector)
            replayTextView.visibility = View.GONE
        }
    }

    override fun onLoadingState() {
        super.onLoadingState()
        // Modes 0 and 1 keep the base bottom bar hidden and show the custom buttons.
        // onBufferingEnd repeats this so the buttons return after buffering.
        when (screenMode) {
            0, 1 -> {
                bottomContainer.visibility = View.INVISIBLE
                ivFullScreen.visibility = View.VISIBLE
                ivSoundFlag.visibility = View.VISIBLE
            }
        }
    }

    override fun onBufferingStart() {
        super.onBufferingStart()
        // The bottom progress bar stays hidden while buffering and seeking. onSeekEnd hides it
        // again after super runs.
        bottomProgressBar.visibility = View.INVISIBLE
    }

    override fun onBufferingEnd() {
        super.onBufferingEnd()
        when (screenMode) {
            0, 1 -> {
                bottomContainer.visibility = View.INVISIBLE
                ivFullScreen.visibility = View.VISIBLE
                ivSoundFlag.visibility = View.VISIBLE
            }
        }
    }

    override fun onSeekStart() {
        super.onSeekStart()
        bottomProgressBar.visibility = View.INVISIBLE
    }

    override fun onSeekEnd() {
        super.onSeekEnd()
        bottomProgressBar.visibility = View.INVISIBLE
    }


}
