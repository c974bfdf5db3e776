/*
 * Control bar for the small video player, with a title, a play/pause checkbox, a large play icon,
 * a seek bar and a position/duration timer. The constructor registers playback and event listeners
 * on the VideoController. Those listeners start or stop a once-per-second timer whose ticks reach
 * updateProgress through a main-looper Handler. Checkbox and play-icon clicks drive the controller
 * through play and pause, user drags on the seek bar seek it, and back and full-screen clicks go
 * to the DisplayMode callback. onExit refreshes the title and resumes updates if the video is
 * playing; onEnter stops them.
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

import java.util.Timer;
import java.util.TimerTask;

public class UISmallVdoLayout extends UIBaseLayout implements View.OnClickListener{
  /**
   * startProgressUpdates replaces the timer and the task together; the Timer runs on its own
   * thread, so its task only posts a message.
   */
  private Timer progressTimer;
  private TimerTask progressTask;
  @BindView(R.id.cb_controller)
  CheckBox mCbController;
  @BindView(R.id.tv_timer)
  TextView mTvTimer;
  @BindView(R.id.sb_progress)
  SeekBar mSbProgress;
  @BindView(R.id.video_simple_title)
  TextView mTvTitle;
  @BindView(R.id.iv_play)
  ImageView mIvPlay;

  private DisplayMode callback = DisplayMode.DEFAULT;
  private ConfigVideo config;
  private VideoController videoController;

  /**
   * Cached video length in ms. It is fetched lazily while 0 and reset to 0 by stopProgressUpdates,
   * so the next update reads it again.
   */
  private long duration;
  /**
   * When true, the next non-playing state hides the play icon instead of showing it;
   * startProgressUpdates clears it after one use, stopProgressUpdates does not.
   */
  private boolean skipPlayIcon = false;

  public UISmallVdoLayout (Context context, ConfigVideo config, VideoController controller){
    super(context);
    this.config = config;
    this.videoController = controller;
    // The listener fields are initialized before the constructor body runs, so they are ready to
    // register here.
    this.videoController.setStateListener(playbackListener);
    this.videoController.setEventListener(eventListener);
    LayoutInflater.from(context).inflate(R.layout.small_video_bar_layout, this, true);
    ButterKnife.bind(this);

    // bind events
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.live_simple_full).setOnClickListener(this);
    findViewById(R.id.live_simple_top).setOnClickListener(this);
    findViewById(R.id.live_simple_bottom).setOnClickListener(this);
    mCbController.setOnClickListener(this);
    mIvPlay.setOnClickListener(this);
    mSbProgress.setOnSeekBarChangeListener(seekListener);

    // initialize data
    onExit();
    // Shows the current position and duration once at construction, before any timer tick.
    updateProgress();

  }
  public void setCallback(final DisplayMode callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    if (id == R.id.back) {
      callback.onBack();
    }else if (id == R.id.live_simple_full) {
      callback.onEnterFullScreen();
    }else if (id == R.id.cb_controller) {
      if (videoController != null) {
        // A CheckBox has already flipped its checked state when onClick runs, so checked means the
        // user asked to play and unchecked means pause.
        if (mCbController.isChecked()) {
          play();
        } else {
          pause();
        }
      }
    }else if (id == R.id.iv_play) {
      play();
    }else if (id == R.id.live_simple_top) {

    }else if (id == R.id.live_simple_bottom) {

    }
  }

  public void setSkipPlayIcon(boolean skipPlayIcon) {
    this.skipPlayIcon = skipPlayIcon;
  }

  @Override
  protected void show() {
    int height = getTopHeight();

    AnimatorSet animatorSet = new AnimatorSet();
    View top = findViewById(R.id.live_simple_top);
    View bottom = findViewById(R.id.live_simple_bottom);
    ObjectAnimator no1 = ObjectAnimator.ofFloat(top, "translationY", -height, 0);
    ObjectAnimator no2 = ObjectAnimator.ofFloat(bottom, "translationY", height, 0);

    animatorSet.addListener(animatorListener);
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(no1, no2);
    animatorSet.setDuration(150).start();

  }

  @Override
  public void bindConfig(ConfigVideo config) {
    if (config != null) {
      this.config = config;
    }

  }

  @Override
  protected void hide() {
    int height = getTopHeight();

    AnimatorSet animatorSet = new AnimatorSet();
    View top = findViewById(R.id.live_simple_top);
    View bottom = findViewById(R.id.live_simple_bottom);
    ObjectAnimator no1 = ObjectAnimator.ofFloat(top, "translationY", 0, -height);
    ObjectAnimator no2 = ObjectAnimator.ofFloat(bottom, "translationY", 0, height);

    animatorSet.addListener(animatorListener);
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(no1, no2);
    animatorSet.setDuration(150).start();
  }

  @Override
  public void onEnter() {
      stopProgressUpdates();
  }

  @Override
  public void onExit() {
    mTvTitle.setText(config.title+"");
    // Updates resume only if the controller reports playing; otherwise the stop path resets the
    // checkbox and the play icon.
    if (videoController.isPlaying()) {
      startProgressUpdates();
    } else {
      stopProgressUpdates();
    }
  }

  private int getTopHeight() {
    return findViewById(R.id.live_simple_top).getHeight();
  }

  private void startProgressUpdates() {
    // Any earlier timer and task are cancelled first, so repeated calls from onStart, onResume,
    // onRestart and onExit never leave two timers ticking.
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
      @Override public void run() {
        progressHandler.sendEmptyMessage(0);
      }
    };
    // A delay of 0 gives an immediate first tick, then one every 1000 ms.
    progressTimer.schedule(progressTask, 0, 1000L);

    VideoManager.MediaState state = videoController.getState();
    // The START, RESUME and RESTART states also count as playing, so the bar shows the playing
    // look even if isPlaying is not yet true.
    if (videoController.isPlaying()
            || state == VideoManager.MediaState.START
            || state == VideoManager.MediaState.RESUME
            || state == VideoManager.MediaState.RESTART) {
      // 准备完了播放，直接把图标换成播放icon
      mCbController.setChecked(true);
      mIvPlay.setVisibility(View.GONE);
    } else {
      // 否则告诉用户现在是停止播放的，所以把播放icon显示出来
      if (!skipPlayIcon) {
        mIvPlay.setVisibility(View.VISIBLE);
      } else {
        mIvPlay.setVisibility(View.GONE);
        // Clearing the flag here means it suppresses the icon for this one call only.
        skipPlayIcon = false;
      }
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
    duration = 0;

    // Controls are reset only when the controller is not playing, so stopping updates during
    // playback, as onEnter does, leaves the checkbox checked.
    if (!videoController.isPlaying()) {
      mCbController.setChecked(false);
      if (!skipPlayIcon) {
        mIvPlay.setVisibility(View.VISIBLE);
      } else {
        mIvPlay.setVisibility(View.GONE);
      }
    }
  }

  private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Programmatic setProgress calls from updateProgress arrive with fromUser false and are
      // ignored.
      if (fromUser && videoController != null) {
        // For example, progress 50 on a bar with max 100 and a 120000 ms duration gives factor 0.5
        // and a target of 60000 ms.
        double factor = progress * 1.0 / seekBar.getMax();
        if (duration == 0) {
          duration = videoController.getDurationMs();
        }

        mTvTimer.setText(JsonUtil.formatTime((long) (duration * factor)) + "/" + JsonUtil
                .formatTime(duration));
        mIvPlay.setVisibility(View.GONE);

        // While playing, the seek is enough; when paused, playback resumes at the new spot; in any
        // other state the controller is stopped, seeked and the checkbox is marked as playing.
        if (videoController.isPlaying()) {
          videoController.seekTo((int) (duration * factor));
        } else if (videoController.isPaused()) {
          videoController.seekTo((int) (duration * factor));
          videoController.resume();
        } else {
          videoController.stop();
          videoController.seekTo((long) (duration * factor));
          mCbController.setChecked(true);
          mIvPlay.setVisibility(View.GONE);
        }
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }
  };

  /**
   * For example, position 30000 ms of 120000 ms on a bar with max 100 gives progress 25; while the
   * duration is still 0 the guard sets 0 instead of dividing.
   */
  private synchronized void updateProgress() {
    long position = videoController.getPositionMs();
    if (duration == 0) {
      duration = videoController.getDurationMs();
    }
    mTvTimer.setText(JsonUtil.formatTime(position) + "/" + JsonUtil.formatTime(duration));
    int progress = duration > 0 ? (int) ((position * 1.0 / duration) * mSbProgress.getMax()) : 0;
    mSbProgress.setProgress(progress);
  }

  /**
   * Resumes a paused video, starts one that is neither paused nor playing and leaves a playing one
   * alone; in each case the bar switches to the playing look and the base listener gets onReady.
   */
  private void play() {
    if (videoController.isPaused()) {
      videoController.resume();
    } else if (!videoController.isPlaying()) {
      videoController.start();
    }

    mIvPlay.setVisibility(View.GONE);
    mCbController.setChecked(true);

    if (listener != null) {
      listener.onReady();
    }
  }

  /**
   * Shows the play icon and reports onRelease to the base listener; the checkbox is left as is,
   * because the click that leads here has already unchecked it.
   */
  private void pause() {
    videoController.pause();
    mIvPlay.setVisibility(View.VISIBLE);

    if (listener != null) {
      listener.onRelease();
    }
  }
  /**
   * Start and resume also set the playing look; restart only restarts the timer and relies on the
   * state check in startProgressUpdates for the icons.
   */
  private PlaybackStateListener playbackListener = new PlaybackStateListener() {
    @Override public void onStart() {
      startProgressUpdates();
      mCbController.setChecked(true);
      mIvPlay.setVisibility(View.GONE);
    }

    @Override public void onPause() {
      stopProgressUpdates();
    }

    @Override public void onStop() {
      stopProgressUpdates();
    }

    @Override public void onResume() {
      startProgressUpdates();
      mCbController.setChecked(true);
      mIvPlay.setVisibility(View.GONE);
    }

    @Override public void onRestart() {
      startProgressUpdates();
    }

    @Override public void onRelease() {
      stopProgressUpdates();
    }

  };

  private VideoEventListener eventListener = new VideoEventListener() {
    @Override public void onPlayEnd() {
      // Play end and other events are posted to the base class handler, so the stop runs from that
      // handler's queue rather than inline in the callback.
      handler.post(new Runnable() {
        @Override public void run() {
          stopProgressUpdates();
        }
      });
    }

    @Override public void onStart() {
    }

    @Override public void onStop() {
    }

    @Override public void onError(String error) {
    }

    @Override public void onEvent(int ev) {
      handler.post(new Runnable() {
        @Override public void run() {
          stopProgressUpdates();
          // The play icon is hidden again after any event, overriding stopProgressUpdates, which
          // may just have shown it.
          mIvPlay.setVisibility(View.GONE);
        }
      });
    }
  };

  /**
   * Bound to the main looper so that timer ticks, which fire on the Timer thread, update the views
   * on the main thread.
   */
  private Handler progressHandler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      updateProgress();
    }
  };
}
