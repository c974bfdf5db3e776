// Stand-in for the Tencent Video TVK player SDK TVK_IMediaPlayer.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface TVK_IMediaPlayer {
    interface OnAdClickedListener {
        void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean isAfterAD);

        void onAdReturnClick(TVK_IMediaPlayer mediaPlayer);

        void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer);

        void onAdWarnerTipClick(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer);

        void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long totalDuration);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer mediaPlayer, int errorType, int errorCode, int infoType, String detailInfo, Object handle);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object object);
    }

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

    void attachControllerView();

    void attachControllerView(View controllerView);

    void attachDanmuView();

    void start();

    void pause();

    void stop();

    boolean onTouchEvent(View view, MotionEvent event);
}
