// Stand-in for the Tencent Video TVK player SDK TVK_MediaPlayerActivity: plays the "tvk_video_info" of its intent full screen.
package com.tencent.qqlive.mediaplayer.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class TVK_MediaPlayerActivity extends Activity {
    private TVK_IMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
        IVideoViewBase view = factory.createVideoView(this);
        setContentView((View) view);
        player = factory.createMediaPlayer(this, view);
        player.setOnVideoPreparedListener(new TVK_IMediaPlayer.OnVideoPreparedListener() {
            @Override
            public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        player.setOnErrorListener(new TVK_IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(TVK_IMediaPlayer mediaPlayer, int errorType, int errorCode, int infoType, String detailInfo, Object handle) {
                Toast.makeText(TVK_MediaPlayerActivity.this, detailInfo, Toast.LENGTH_LONG).show();
                return true;
            }
        });
        player.openMediaPlayer(this, (TVK_UserInfo) getIntent().getSerializableExtra("tvk_user_info"),
                (TVK_PlayerVideoInfo) getIntent().getSerializableExtra("tvk_video_info"), "", 0, 0);
    }

    @Override
    protected void onStop() {
        player.stop();
        super.onStop();
    }
}
