/*
 * Overlay for the small live-stream player that shows the title and online count and switches
 * between a share button and an image-text chat button. It also runs a danmaku view. Button clicks
 * go to a DisplayMode callback. Danmaku messages and pause, resume and release calls arrive
 * through the DanmakuListener returned by getDanmakuListener. onExit refreshes the views from the
 * current ConfigVideo, onEnter releases the danmaku controller, and show and hide slide the top
 * and bottom bars in and out.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.VideoController;

import master.flame.danmaku.ui.widget.DanmakuView;

public class UISimpleLayout extends UIBaseLayout implements View.OnClickListener {
  @BindView(R.id.live_simple_online) TextView mTvOnline;
  @BindView(R.id.live_simple_title) TextView mTvTitle;

  /**
   * Starts as DisplayMode.DEFAULT, so clicks that arrive before setCallback still go to a
   * receiver.
   */
  private DisplayMode callback = DisplayMode.DEFAULT;
  private ConfigVideo config;
  private DanmakuController danmakuController;

  /**
   * Each method checks for null because onEnter releases the controller and sets it to null;
   * messages and lifecycle calls after that are dropped.
   */
  private DanmakuListener danmakuListener = new DanmakuListener() {
    @Override public void onPause() {
      if (danmakuController != null) {
        danmakuController.pause();
      }
    }

    @Override public void onResume() {
      if (danmakuController != null) {
        danmakuController.resume();
      }
    }

    @Override public void onRelease() {
      if (danmakuController != null) {
        danmakuController.release();
      }
    }

    @Override public void onMessage(MsgInfo msgInfo, int ver) {
      if (danmakuController != null) {
        danmakuController.addDanmaku(msgInfo, ver);
      }
    }
  };

  public UISimpleLayout(Context context, ConfigVideo config, VideoController controller) {
    super(context);
    this.config = config;

    LayoutInflater.from(context).inflate(R.layout.simple_live_uicontroller_layout, this, true);
    ButterKnife.bind(this);

    // bind events
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.live_simple_full).setOnClickListener(this);
    findViewById(R.id.live_simple_share).setOnClickListener(this);
    findViewById(R.id.live_simple_top).setOnClickListener(this);
    findViewById(R.id.live_simple_bottom).setOnClickListener(this);
    findViewById(R.id.live_simple_image_text_chat).setOnClickListener(this);
    mTvOnline.setOnClickListener(this);

    // danmaku view
    DanmakuView danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
    // The controller is built and started once, here; onEnter releases it and nothing in this
    // class creates another.
    danmakuController = new DanmakuController.DanmakuControllerBuilder(danmakuView, this.config)
                            .layoutMode(2)
                            .build();
    danmakuController.start();

    // initialize data
    onExit();

    // Runs after the onExit call because onExit shows the share button when showIGroup is 0;
    // checking showShare afterwards lets it override that.
    if (!config.showShare) {
      findViewById(R.id.live_simple_share).setVisibility(View.GONE);
    }
  }

  @Override public void onExit() {
    mTvTitle.setText(config.title);
    String onlineText = getResources().getString(R.string.live_online_number, config.totalCount);
    // Html.fromHtml renders any markup contained in the formatted string resource.
    mTvOnline.setText(Html.fromHtml(onlineText));
    // showIGroup above 0 shows chat and hides share, exactly 0 does the opposite, and a negative
    // value leaves both visibilities as they were.
    if (config.showIGroup > 0) {
      findViewById(R.id.live_simple_share).setVisibility(View.GONE);
      findViewById(R.id.live_simple_image_text_chat).setVisibility(View.VISIBLE);
    } else if (config.showIGroup == 0) {
      findViewById(R.id.live_simple_share).setVisibility(View.VISIBLE);
      findViewById(R.id.live_simple_image_text_chat).setVisibility(View.GONE);
    }
    mTvOnline.setVisibility(config.hideOnlieText ? View.GONE : View.VISIBLE);
  }

  public void setCallback(final DisplayMode callback) {
    this.callback = callback;
  }

  public DanmakuListener getDanmakuListener() {
    return danmakuListener;
  }

  @Override public void onClick(View view) {
    int id = view.getId();

    if (id == R.id.back) {
      callback.onBack();
    } else if (id == R.id.live_simple_share) {
      // toggle comes from the base layout and runs before the callback is told about the share.
      toggle();
      callback.onShare();
    } else if (id == R.id.live_simple_full) {
      callback.onEnterFullScreen();
    } else if (id == R.id.live_simple_online) {

    } else if (id == R.id.live_simple_image_text_chat) {
      LiveChatFragment.sendLiveGroupRequest(getContext(), config.imageGroupId, 21000);
    } else if (id == R.id.live_simple_top) {

    } else if (id == R.id.live_simple_bottom) {

    }
  }

  /**
   * A null config is ignored; a new one is only stored, and the views change on the next onExit.
   */
  @Override public void bindConfig(ConfigVideo config) {
    if (config != null) {
      this.config = config;
    }
  }

  @Override protected void hide() {
    // Both bars move by the top bar's measured height, so a 120 px top bar sends the top to -120
    // and the bottom to +120; before layout the height is 0 and nothing moves.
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

  /**
   * Reverse of hide: both bars start offset by the top bar's height and slide back to 0 over 150
   * ms, with the base class animatorListener attached.
   */
  @Override protected void show() {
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

  /**
   * After this, the danmaku listener calls do nothing, and onExit does not start a new controller.
   */
  @Override public void onEnter() {
    if (danmakuController != null) {
      danmakuController.release();
      danmakuController = null;
    }
  }

  private int getTopHeight() {
    return findViewById(R.id.live_simple_top).getHeight();
  }
}
