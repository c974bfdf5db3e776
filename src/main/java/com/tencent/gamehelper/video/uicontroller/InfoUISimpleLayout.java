/*
 * Small in-game overlay for a live video: shows the online count, the streamer's avatar and role
 * name, a mute button and a full-screen entry. It builds a DanmakuController fixed to layout mode
 * 2, starts it in the constructor and releases it in onEnter. The mute button's selected state
 * means sound on; silenced remembers the user's last choice so syncSilenceState can reapply it to
 * the button and controller. Clicks go to a DisplayMode callback, and show and hide slide the top
 * and bottom bars by the top bar's height.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Desc:局内小窗UI
 */
public class InfoUISimpleLayout extends UIBaseLayout implements View.OnClickListener {

    private ConfigVideo configVideo;
    private VideoController controller;
    private DanmakuController danmakuController;
    /**
     * Starts as DisplayMode.DUMMY_LISTENER until setActionListener replaces it.
     */
    private DisplayMode actionListener = DisplayMode.DUMMY_LISTENER;

    @BindView(R.id.live_simple_watch_num)
    TextView mTvOnline;
    @BindView(R.id.live_person_avatar)
    ComAvatarViewGroup livePersonAvatar;
    @BindView(R.id.live_nickname_view)
    TextView liveNicknameView;
    @BindView(R.id.live_silence_btn)
    ImageView liveSilenceBtn;
    @BindView(R.id.live_simple_full)
    ImageView liveFullBtn;

    public InfoUISimpleLayout(Context context, ConfigVideo config, VideoController controller) {
        super(context);
        configVideo = config;
        this.controller = controller;
        if (configVideo == null) configVideo = ConfigVideo.newInstance();
        LayoutInflater.from(context).inflate(R.layout.simple_info_live_uicontroller_layout, this, true);
        ButterKnife.bind(this);
        findViewById(R.id.live_simple_top).setOnClickListener(this);
        findViewById(R.id.live_simple_bottom).setOnClickListener(this);
        findViewById(R.id.live_silence_btn).setOnClickListener(this);
        liveFullBtn.setOnClickListener(this);
        mTvOnline.setOnClickListener(this);
        DanmakuView danmakuView = ((DanmakuView) findViewById(R.id.danmaku_view));
        // Layout mode 2 is fixed here and never changed afterwards.
        danmakuController = new DanmakuController
                .DanmakuControllerBuilder(danmakuView, configVideo)
                .layoutMode(2)
                .build();
        danmakuController.start();
        // Runs while contact is still null, so avatar and name stay empty until onExit runs again
        // after setContact.
        onExit();
        if (!configVideo.showShare) {
        }
        // Selected means sound on, so the button starts in the sound-on state.
        liveSilenceBtn.setSelected(true);
        liveFullBtn.setImageResource(R.drawable.live_room_entrance_icon);
    }

    @Override
    public void onExit() {
        String tmp = getResources().getString(R.string.live_online_number, configVideo.totalCount);
        mTvOnline.setText(Html.fromHtml(tmp));
        if (configVideo.showIGroup > 0 || configVideo.showIGroup != 0) {
        }
        mTvOnline.setVisibility(configVideo.hideOnlieText ? View.GONE : View.VISIBLE);
        if (contact != null) {
            livePersonAvatar.bind(getContext(), CommonHeaderItem.createItem(contact));
            liveNicknameView.setText(contact.f_roleName);
        }
    }

    //------------------------ 弹幕 -------------------
    private DanmakuListener danmuListener = new DanmakuListener() {

        // No enabled flag here: messages are added whenever the controller exists, even after
        // onPause.
        @Override
        public void onPause() {
            if (danmakuController != null) {
                danmakuController.pause();
            }
        }

        @Override
        public void onResume() {
            if (danmakuController != null) {
                danmakuController.resume();
            }
        }

        @Override
        public void onRelease() {
            if (danmakuController != null) {
                danmakuController.release();
            }
        }

        @Override
        public void onMessage(MsgInfo msgInfo, int type) {
            if (danmakuController != null) {
                danmakuController.addDanmaku(msgInfo, type);
            }
        }
    };

    public void setActionListener(DisplayMode mode) {
        actionListener = mode;
    }

    public DanmakuListener getDanmuListener() {
        return danmuListener;
    }

    /**
     * Read only by onExit, which binds its avatar and role name.
     */
    private Contact contact;

    public void setContact(Contact c) {
        contact = c;
    }

    @Override
    public void onClick(View v) {
        // Only top, bottom, the mute button, the full button and the online count are clickable;
        // the online count's id matches no branch, so it does nothing.
        int id = v.getId();
        if (id == R.id.back) {
            actionListener.onBack();
        } else if (id == R.id.live_simple_share) {
            toggle();
            actionListener.onShare();
        } else if (id == R.id.live_simple_full) {
            actionListener.onEnterFullScreen();
        } else if (id == R.id.live_simple_online) {
            //do nothing
        } else if (id == R.id.live_simple_image_text_chat) {
            // Sends a group request for the configured image group id.
            LiveChatFragment.sendLiveGroupRequest(getContext(), configVideo.imageGroupId, 21000);
        } else if (id == R.id.live_simple_top) {
            //do nothing
        } else if (id == R.id.live_simple_bottom) {
            //do nothing
        } else if (id == R.id.live_silence_btn) {
            if (controller != null) {
                // Selected goes to muted with the silence icon; unselected goes back to sound on.
                // silenced records the choice.
                if (liveSilenceBtn.isSelected()) {
                    liveSilenceBtn.setSelected(false);
                    controller.setMute(true);
                    silenced = true;
                    liveSilenceBtn.setImageDrawable(getResources().getDrawable(R.drawable.live_silence_btn));
                } else {
                    liveSilenceBtn.setSelected(true);
                    controller.setMute(false);
                    silenced = false;
                    liveSilenceBtn.setImageDrawable(getResources().getDrawable(R.drawable.live_voice_btn));

                }
            }
        }
    }

    /**
     * The user's last mute choice, set only by the mute button.
     */
    private boolean silenced = false;

    /**
     * 同步静音状态
     */
    public void syncSilenceState() {
        // Acts only when the button disagrees with silenced, then sets button, controller mute and
        // icon to match.
        if (silenced) {
            if (liveSilenceBtn.isSelected()) {
                liveSilenceBtn.setSelected(false);
                controller.setMute(true);
                liveSilenceBtn.setImageDrawable(getResources().getDrawable(R.drawable.live_silence_btn));
            }
        } else {
            if (!liveSilenceBtn.isSelected()) {
                liveSilenceBtn.setSelected(true);
                controller.setMute(false);
                liveSilenceBtn.setImageDrawable(getResources().getDrawable(R.drawable.live_voice_btn));
            }
        }
    }

    public void unmute() {
        // Switches a sound-on button to muted and mutes the controller; silenced is left as is, so
        // syncSilenceState can restore the user's choice.
        if (liveSilenceBtn.isSelected()) {
            liveSilenceBtn.setSelected(false);
            controller.setMute(true);
            liveSilenceBtn.setImageDrawable(getResources().getDrawable(R.drawable.live_silence_btn));
        }
    }

    @Override
    public void bindConfig(ConfigVideo config) {
        // A null config is ignored; the new config shows on the next onExit.
        if (config != null) {
            configVideo = config;
        }
    }

    @Override
    protected void show() {
        // Slides both bars back into place over 150 ms, each by the top bar's height.
        int topHeight = getTopHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        View top = findViewById(R.id.live_simple_top);
        View bottom = findViewById(R.id.live_simple_bottom);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(top, "translationY", -topHeight, 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(bottom, "translationY", topHeight, 0);
        animatorSet.addListener(animatorListener);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationY2);
        animatorSet.setDuration(150).start();
    }

    @Override
    protected void hide() {
        // Slides the top bar up and the bottom bar down by the top bar's height.
        int topHeight = getTopHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        View top = findViewById(R.id.live_simple_top);
        View bottom = findViewById(R.id.live_simple_bottom);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(top, "translationY", 0, -topHeight);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(bottom, "translationY", 0, topHeight);
        animatorSet.addListener(animatorListener);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationY2);
        animatorSet.setDuration(150).start();
    }

    @Override
    public void onEnter() {
        if (danmakuController != null) {
            danmakuController.release();
            danmakuController = null;
        }
    }

    private int getTopHeight() {
        // Returns 0 before the first layout pass.
        return findViewById(R.id.live_simple_top).getHeight();
    }

}
