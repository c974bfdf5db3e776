/*
 * Live screen that drives the PlayerView in activity_live_video directly, with no fragment.
 * onCreate hides the action bar, attaches this activity to the player, installs a listener that
 * hides the live_chat panel while in full screen and shows it again on exit, then starts playback.
 * onStop pauses the player and onDestroy releases it, so a stop and restart resumes the same
 * player, while destruction frees it.
 */
package com.tencent.gamehelper.video;

import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

/**
 * 直播界面
 */
public class LiveActivity3 extends BaseActivity {

    private PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);

        // Runs on every creation, including recreation, so the player is always set up.
        {

            if (getSupportActionBar() != null) getSupportActionBar().hide();

            playerView = (PlayerView) findViewById(R.id.live_video);

            //设置Activity和PlayerView
            playerView.setStatusBarPadding(true);
            // attachActivity runs before the listener is set and before play(), so the player
            // already has its host when playback starts.
            playerView.attachActivity(this);

            //设置播放布局
            setupChatListener();

            //启动播放
            playerView.play();
        }
    }

    /**
     * 处理播放的全屏方案
     */
    private void setupChatListener() {
        // Only the two full-screen callbacks act. live_chat is looked up at call time and toggled
        // between GONE and VISIBLE, so the video gets the screen while the chat is hidden.
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
                findViewById(R.id.live_chat).setVisibility(View.GONE);
            }

            @Override
            public void onExitFullScreen() {
                findViewById(R.id.live_chat).setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onPauseLive() {
            }
            public void onPlayError() {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // 播放器为空时跳过
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the player view is null.
        if (playerView != null) {
            playerView.release();
        }
    }
}
