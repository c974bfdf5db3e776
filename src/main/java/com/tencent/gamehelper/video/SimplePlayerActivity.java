/*
 * Full-screen player screen started with a video type, size and serialized play info. onCreate
 * keeps the screen on and sets up the PlayerView. It registers listeners, starts the player, then
 * creates a PlayListManager that loads the play info and begins playback; when a video ends the
 * manager plays the next one. Resume and pause are forwarded to the player. onDestroy reports the
 * last position through VideoEventHub before pausing and releasing the player.
 */
package com.tencent.gamehelper.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

/**
 * 视频播放界面
 */
public class SimplePlayerActivity extends BaseActivity{
    //播放管理器，进行视频播放数据的准备和加载。
    private PlayListManager playerController;
    //播放视图，负责视频播放事件处理和调度和播放数据的逻辑处理
    protected PlayerView playerView;


    /**
     * No "start" extra is put here, so onCreate reads the default 0 for screens opened this way.
     */
    public static void start(Context context,int videoType,int width,int height,String playInfoStr){
        Intent intent = new Intent(context, SimplePlayerActivity.class);
        intent.putExtra("videotype", videoType);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("playInfo", playInfoStr);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);

        // Keeps the display awake during playback; onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().hide();

        //初始化
        Intent intent = getIntent();
        int start = intent.getIntExtra("start",0);
        int width = intent.getIntExtra("width",0);
        int height = intent.getIntExtra("height",0);
        // When the extra is missing videoType defaults to 3, the value of
        // ConfigVideo.VC_VIDEO_TYPE_REP.
        int videoType = intent.getIntExtra("videotype",3);
        //播放信息
        String playInfo = intent.getStringExtra("playInfo");
        //播放store初始化
        playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.attachActivity(this);
        playerView.setVideoType(videoType).setBackSmall(false);

        // Listeners are attached before startPlayer and before playerController exists, so the
        // completion callback must handle a null controller.
        setupListeners();
        playerView.startPlayer();
        //声明播放顺序
        playerController = new PlayListManager(playerView);
        //根据实际宽高调整播放器
        playerView.adjustOrientation(width,height);
        //通过VID或者URl获取播放信息并且播放
        playerController.loadAndPlay(playInfo, start);
    }


    /**
     * Protected so subclasses can install different listeners; onCreate calls it before the play
     * list manager is created.
     */
    protected void setupListeners() {
        //播放结束的回调，从而播放下一个
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
            }

            @Override
            public void onExitFullScreen() {
            }

            @Override
            public void onVideoComplete() {
                // Guards the window between listener registration and the assignment of
                // playerController in onCreate.
                if (playerController != null) {
                    playerController.playNext();
                }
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

        playerView.setErrorHandler(new LiveShareListener() {
            @Override
            public void onShare() {
                // The error handler is a LiveShareListener; its onShare only sends
                // EVENT_CODE_SECONDARY with 0 and no data.
                VideoEventHub.getInstance().dispatchEvent(VideoEventHub.EVENT_CODE_SECONDARY,0,null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //播放进度记录
        Bundle data = new Bundle();
        // The position is read before pause() and release(), so the event carries where playback
        // stopped.
        data.putLong("position",playerView.getCurrentPosition());
        VideoEventHub.getInstance().dispatchEvent(VideoEventHub.EVENT_CODE_PRIMARY, 0,data);

        playerView.pause();
        playerView.release();
    }
}
