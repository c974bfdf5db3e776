/*
 * Builds the full-screen controls for on-demand video: a play/pause checkbox, a large play icon, a
 * seek bar with a time label, a title and a quality label. The player's state callbacks start and
 * stop a once-a-second java.util.Timer; each tick posts to a main-looper handler, which redraws
 * the time label and the bar through updateProgress. Dragging the bar seeks the player, and the
 * player's event callbacks correct the controls after a stop, an end, an event or an error.
 * lastDuration caches the duration, is reset whenever updates stop, and is fetched again when next
 * needed. Back and share taps go to the DisplayMode callback, and the quality label opens a source
 * panel.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.PlaybackStateListener;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.video.vicontroller.VideoEventListener;
import com.tencent.gamehelper.video.vicontroller.VideoManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UIFullVdoLayout extends UIBaseLayout implements View.OnClickListener {
    @BindView(R.id.cb_controller)
    CheckBox mCbController;
    @BindView(R.id.sb_progress)
    SeekBar mSbProgress;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.live_full_title)
    TextView mTvTitle;
    @BindView(R.id.live_full_source)
    TextView mTvSource;

    private Context context;
    private ConfigVideo config;
    private VideoController player;
    private Timer progressTimer;
    private TimerTask progressTask;
    private DisplayMode callback = DisplayMode.DEFAULT;
    /**
     * Cached duration in milliseconds; 0 means unknown, and updateProgress or a seek fetches it
     * from the player.
     */
    private long lastDuration;

    public UIFullVdoLayout(Context context, ConfigVideo con, VideoController player) {
        super(context);
        this.context = context;
        this.config = con;
        this.player = player;

        this.player.setStateListener(playerListener);
        this.player.setEventListener(mediaListener);

        LayoutInflater.from(context).inflate(R.layout.full_video_bar_layout, this, true);
        ButterKnife.bind(this);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.live_full_share).setOnClickListener(this);
        findViewById(R.id.live_full_top).setOnClickListener(this);
        findViewById(R.id.live_full_bottom).setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mCbController.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mSbProgress.setOnSeekBarChangeListener(seekListener);

        onExit();
        // Fills the time label and the bar once, right away, before any timer tick.
        updateProgress();
        updateSourceText(this.config.quality);
        if (!this.config.showShare) {
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    public void setCallback(DisplayMode callback) {
        this.callback = callback;
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && player != null) {
                // For example, progress 500 on a bar whose max is 1000 gives a rate of 0.5, and
                // with a 120000 ms duration the seek goes to 60000 ms.
                double rate = progress * 1.0 / seekBar.getMax();
                if (lastDuration == 0) {
                    lastDuration = player.getDurationMs();
                }
                // While dragging, the label shows the target time instead of the current position.
                mTvTimer.setText(JsonUtil.formatTime((long) (lastDuration * rate)) + "/" + JsonUtil.formatTime(lastDuration));
                mIvPlay.setVisibility(View.GONE);

                // Only user drags seek; setProgress from updateProgress passes fromUser false.
                // Playing seeks via seekTo, paused seeks and then resumes, and any other
                // state stops and seeks (seekTo starts a stopped player) and marks the controls as playing.
                if (player.isPlaying()) {
                    player.seekTo((long) (rate * lastDuration));
                } else if (player.isPaused()) {
                    player.seekTo((long) (rate * lastDuration));
                    player.resume();
                } else {
                    player.stop();
                    player.seekTo((long) (rate * lastDuration));
                    mCbController.setChecked(true);
                    mIvPlay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Start, resume and restart begin the once-a-second ticks; pause, stop and release end them.
     */
    private PlaybackStateListener playerListener = new PlaybackStateListener() {
        @Override
        public void onStart() {
            startProgressUpdates();
            // Start and resume also mark the controls as playing directly; restart leaves that to
            // the state check inside startProgressUpdates.
            mCbController.setChecked(true);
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
            mCbController.setChecked(true);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (config.backSmall) {
                callback.onExitFullScreen();
            } else {
                callback.onBack();
            }
        } else if (id == R.id.live_full_share) {
            toggle();
            callback.onShare();
        } else if (id == R.id.cb_controller) {
            if (player == null)
                return;
            if (mCbController.isChecked()) {
                play();
            } else {
                pause();
            }
        } else if (id == R.id.iv_play) {
            play();
        } else if (id == R.id.live_full_top || id == R.id.live_full_bottom) {

        } else {
            showSubView(id);
        }
    }

    @Override
    public void onExit() {
        // Concatenating with "" shows the text "null" when the title is null.
        mTvTitle.setText("" + config.title);

        // Keeps the ticks in step with what the player is actually doing when the layout is shown
        // again.
        if (player.isPlaying()) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
        if (config.showShare) {
            findViewById(R.id.live_full_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    /**
     * Every handler here posts its UI work through the inherited handler, so the views are only
     * touched on that handler's looper.
     */
    private VideoEventListener mediaListener = new VideoEventListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateSourceText(config.quality);
                }
            });
        }

        @Override
        public void onPlayEnd() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // At the end of playback the ticks stop, and stopProgressUpdates shows the
                    // play icon unless the player still reports playing.
                    stopProgressUpdates();
                }
            });
        }

        @Override
        public void onEvent(int event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Any event code stops the ticks and hides the play icon; the code itself is
                    // not examined.
                    stopProgressUpdates();
                    mIvPlay.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onError(String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // After an error the controls return to the stopped look.
                    mCbController.setChecked(false);
                    mIvPlay.setVisibility(View.VISIBLE);
                }
            });
        }
    };
    private void updateSourceText(String sign) {
        if (mTvSource != null) {
            List<Object> objList = player.queryItems(sign);
            // The label is shown only when there are at least two quality entries to choose from.
            if (objList == null || config.qualityList.size() <= 1) {
                mTvSource.setVisibility(View.GONE);
            } else {
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText((String) objList.get(0));
            }
        }

    }

    private void showSubView(int id) {
        // Only the source label opens a panel here; any other id simply empties content_layout.
        if (animating)
            return;

        BasicView basicView = null;

        if (id == R.id.live_full_source) {
            mTvSource.setSelected(!mTvSource.isSelected());
            final SourceView sourceView = new SourceView(context, this, getTopHeight(), config, player);
            basicView = sourceView;
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_layout);
        layout.removeAllViews();
        if (basicView != null) {
            layout.addView(basicView);
        }
    }

    @Override
    public void bindConfig(ConfigVideo config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    protected void show() {
        int top = getTopHeight();
        AnimatorSet set = new AnimatorSet();

        View topView = findViewById(R.id.live_full_top);
        View bottomView = findViewById(R.id.live_full_bottom);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(topView, "translationY", -top, 0.0F);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", top, 0.0F);

        set.addListener(animatorListener);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(a1, a2);
        set.setDuration(150).start();
    }

    @Override
    protected void hide() {
        int top = getTopHeight();
        AnimatorSet set = new AnimatorSet();

        View topView = findViewById(R.id.live_full_top);
        View bottomView = findViewById(R.id.live_full_bottom);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(topView, "translationY", 0.0F, -top);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", 0.0F, top);
        set.addListener(animatorListener);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(a1, a2);
        set.setDuration(150).start();
        mTvSource.setSelected(false);
    }

    @Override
    public void onEnter() {
        stopProgressUpdates();
    }

    @Override
    protected void onAutoHide() {
        super.onAutoHide();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_layout);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    private int getTopHeight() {
        return findViewById(R.id.live_full_top).getHeight();
    }

    private void startProgressUpdates() {
        // Cancels the timer and task from any earlier call first, so only one timer ticks at a
        // time.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(0);
            }
        };
        // The first tick runs at once and then every 1000 ms on the timer's own thread; the task
        // only sends a message, leaving the view work to the main-looper handler.
        progressTimer.schedule(progressTask, 0, 1000);
        VideoManager.MediaState state = player.getState();
        // The controls count as playing when the player says so or its state is START, RESUME or
        // RESTART; otherwise the play icon is shown.
        if (player.isPlaying() || state == VideoManager.MediaState.START || state == VideoManager.MediaState.RESUME || state == VideoManager.MediaState.RESTART) {
            mCbController.setChecked(true);
            mIvPlay.setVisibility(View.GONE);
        } else {
            mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    private void stopProgressUpdates() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer = null;
        // Resetting the cached duration makes the next update or seek fetch the duration again.
        lastDuration = 0L;
        // The controls are switched to the paused look only when the player reports that it is not
        // playing.
        if (!player.isPlaying()) {
            mCbController.setChecked(false);
            mIvPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Bound to the main looper, so updateProgress runs on the UI thread even though the ticks come
     * from the timer thread.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateProgress();

        }
    };

    private synchronized void updateProgress() {
        long position = player.getPositionMs();
        if (lastDuration == 0) {
            lastDuration = player.getDurationMs();
        }
        mTvTimer.setText(JsonUtil.formatTime(position) + "/" + JsonUtil.formatTime(lastDuration));

        // For example, a position of 30000 ms in a 120000 ms video on a bar whose max is 1000
        // gives progress 250; an unknown duration gives 0, so there is no division by zero.
        int progress = lastDuration > 0 ? (int) (position * 1.0 / lastDuration * mSbProgress.getMax()) : 0;
        mSbProgress.setProgress(progress);
    }

    /**
     * A paused player is resumed and an idle one is started, while one that is already playing is
     * left alone; the controls and the inherited listener are updated in every case.
     */
    private void play() {
        if (player.isPaused()) {
            player.resume();
        } else if (!player.isPlaying()) {
            player.start();
        }
        mIvPlay.setVisibility(View.GONE);
        mCbController.setChecked(true);
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * The player is paused and the icon shown every time; the checkbox is not touched because its
     * click has already unchecked it.
     */
    private void pause() {
        player.pause();
        mIvPlay.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRelease();
        }
    }
}
