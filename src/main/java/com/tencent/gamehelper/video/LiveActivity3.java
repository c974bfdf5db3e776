package com.tencent.gamehelper.video;

import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.BaseActivity;

/**
 * 直播界面
 */
public class LiveActivity3 extends BaseActivity {

    private PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_live_video);

        // Runs only on first creation. After recreation playerView stays null, which is why onStop
        // and onDestroy check it.
        if (savedInstanceState == null) {

            if (getSupportActionBar() != null) getSupportActionBar().hide();

            playerView = (PlayerView) findViewById(AppResources.IdRes2.live_video);

            //设置Activity和PlayerView
            playerView.setStatusBarPadding(true);
            // The activity is attached before play() is called.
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
        // Chat is hidden in full screen and shown again in small screen. The other callbacks do
        // nothing.
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
                findViewById(AppResources.IdRes2.live_chat).setVisibility(View.GONE);
            }

            @Override
            public void onExitFullScreen() {
                findViewById(AppResources.IdRes2.live_chat).setVisibility(View.VISIBLE);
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
        // 重建时未初始化播放器
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the activity was recreated, since the player was never set up.
        if (playerView != null) {
            playerView.release();
        }
    }
}
