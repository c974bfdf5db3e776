/*
 * Draws a minimal video control overlay, a progress bar and a centre play button, driven by one
 * VideoController. The constructor registers a playback-state listener and a media-event listener
 * on the controller. Their callbacks call startProgressUpdates or stopProgressUpdates. Starting
 * runs a once-per-second Timer whose task only posts an empty message to a main-looper Handler,
 * and that Handler recomputes the bar from position over duration. Both start and stop also decide
 * whether the play button is visible, using the controller's state and the suppressPlayIcon flag.
 * Tapping the button resumes or starts playback and notifies the inherited listener.
 */
package com.tencent.gamehelper.immersionvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.uicontroller.DisplayMode;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.vicontroller.PlaybackStateListener;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.video.vicontroller.VideoEventListener;
import com.tencent.gamehelper.video.vicontroller.VideoManager;

import java.util.Timer;
import java.util.TimerTask;

public class ImmersionVideoControllerLayout extends UIBaseLayout implements View.OnClickListener {

    /**
     * Timer and task are replaced as a pair on every start. The task does no view work itself; it
     * only posts a message so the bar is updated on the main thread.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    @BindView(R.id.progress)
    ProgressBar mSbProgress;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    private DisplayMode controllerState = DisplayMode.DEFAULT;
    private ConfigVideo config;
    private VideoController videoController;
    // 是否屏蔽显示播放键.
    private boolean suppressPlayIcon = false;
    /**
     * Callbacks that begin or continue playback restart progress polling, and onStart and onResume
     * also hide the play button. Pause, stop and release stop polling, and stopping may show the
     * button again.
     */
    private PlaybackStateListener playerListener = new PlaybackStateListener() {
        @Override
        public void onStart() {
            startProgressUpdates();

            mIvPlay.setVisibility(View.GONE);

        }
        @Override
        public void onPause() {
            stopProgressUpdates();
        }

        @Override
        public void onStop() {
            stopProgressUpdates();
        }

        @Override
        public void onResume() {
            startProgressUpdates();
            mIvPlay.setVisibility(View.GONE);
        }

        @Override
        public void onRestart() {
            startProgressUpdates();
        }

        @Override
        public void onRelease() {
            stopProgressUpdates();
        }

    };

    /**
     * Cached media duration in milliseconds, where 0 means not yet known and makes updateProgress
     * ask the controller again. It is reset on every stop, so the duration is read afresh for each
     * new run.
     */
    private long mediaDuration;
    /**
     * Work from these callbacks is posted to handler rather than done inline. Every event code in
     * onEvent is treated the same way: polling stops and the play button is hidden.
     */
    private VideoEventListener mediaListener = new VideoEventListener() {
        @Override
        public void onPlayEnd() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopProgressUpdates();
                }
            });
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onEvent(final int code) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopProgressUpdates();
                    mIvPlay.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onError(String msg) {

        }
    };

    /**
     * Every message, whatever its what field, triggers exactly one progress refresh on the main
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateProgress();
        }
    };

    /**
     * Listeners are registered first. ButterKnife.bind must then come before onExit, because
     * onExit ends in start or stopProgressUpdates, and both set mIvPlay's visibility. The final
     * updateProgress draws the initial bar.
     */
    public ImmersionVideoControllerLayout(Context context, ConfigVideo config, VideoController videoController){
        super(context);
        this.config = config;
        this.videoController = videoController;
        videoController.setStateListener(playerListener);
        videoController.setEventListener(mediaListener);
        LayoutInflater.from(context).inflate(R.layout.immersion_video_controller_layout, this);
        ButterKnife.bind(this);
        mIvPlay.setOnClickListener(this);
        onExit();
        updateProgress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            onPlayClicked();
        }
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }

    @Override
    public void bindConfig(ConfigVideo config) {

    }

    @Override
    public void onEnter() {
        stopProgressUpdates();
    }

    @Override
    public void onExit() {
        // Syncs polling and the button with the controller's current state rather than with any
        // earlier state.
        if (videoController.isPlaying()){
            startProgressUpdates();
        }else {
            stopProgressUpdates();
        }
    }


    // 开始视频进度更新
    private void startProgressUpdates(){
        // Any earlier timer is cancelled first, so repeated starts never leave two timers posting
        // ticks.
        if (progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null){
            progressTask.cancel();
            progressTask = null;
        }
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(0);
            }
        };

        // A delay of 0 gives an immediate first tick, followed by one every 1000 ms.
        progressTimer.schedule(progressTask, 0, 1000);

        VideoManager.MediaState state = videoController.getState();
        // The button is hidden while playing or in the START, RESUME or RESTART state. Otherwise
        // it is shown unless suppressPlayIcon is set; in that case the flag is reset here, so it
        // hides the button only once.
        if (videoController.isPlaying() ||
                state == VideoManager.MediaState.START ||
                state == VideoManager.MediaState.RESUME  ||
                state == VideoManager.MediaState.RESTART){
            mIvPlay.setVisibility(View.GONE);
        }else {
            if (!suppressPlayIcon) {
                mIvPlay.setVisibility(View.VISIBLE);
            }else {
                mIvPlay.setVisibility(View.GONE);
                suppressPlayIcon = false;
            }
        }

    }

    private void stopProgressUpdates(){
        if (progressTimer != null){
            progressTimer.cancel();
        }
        if (progressTask != null){
            progressTask.cancel();
        }
        progressTimer = null;
        // Resetting the duration forces the next updateProgress to read it again.
        mediaDuration = 0;

        // 如果此时处于非播放状态，按钮默认会显示.
         if (!videoController.isPlaying()){
            // Unlike startProgressUpdates, this path does not clear the suppress flag.
            if (!suppressPlayIcon) {
                mIvPlay.setVisibility(View.VISIBLE);
            }else {
                mIvPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新播放进度
     */
    private synchronized void updateProgress(){
        // Maps position onto the bar's range. For example, position 30000 ms, duration 120000 ms
        // and max 100 give (30000/120000)*100 = 25. A duration of 0 or less leaves the bar at 0.
        int progress;
        long position = videoController.getPositionMs();
        if (mediaDuration == 0){
            mediaDuration = videoController.getDurationMs();
        }
        if (mediaDuration > 0){
            progress = (int) ((position * 1.0 / mediaDuration) * mSbProgress.getMax());
        }else {
            progress = 0;
        }
        mSbProgress.setProgress(progress);
    }

    private void onPlayClicked(){
        // Paused playback resumes, and any other non-playing state starts playback. If the video
        // is already playing, no controller call is made, but the button is still hidden and the
        // listener is still notified.
        if (videoController.isPaused()){
            videoController.resume();
        }else if (!videoController.isPlaying()){
            videoController.start();
        }
        mIvPlay.setVisibility(View.GONE);

        if (listener != null){
            listener.onReady();
        }
    }

}
