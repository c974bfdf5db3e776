// Stand-in for the Tencent Video TVK player SDK TVK_SDKMgr. Videos are named by vid and resolved by the Tencent Video service, which this stand-in
// cannot reach: a player opens, then reports error type 101 (network) to its error listener.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class TVK_SDKMgr {
    private static boolean debug;
    private static String appKey;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void initSdk(Context context, String key, String uin) {
        appKey = key;
    }

    public static TVK_IProxyFactory getProxyFactory() {
        return new TVK_IProxyFactory() {
            @Override
            public IVideoViewBase createVideoView(Context context) {
                return new VideoView(context);
            }

            @Override
            public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
                return new Player();
            }
        };
    }

    private static class VideoView extends FrameLayout implements IVideoViewBase {
        VideoView(Context context) {
            super(context);
        }
    }

    private static class Player implements TVK_IMediaPlayer {
        private OnErrorListener errorListener;

        @Override
        public void setOnAdClickedListener(OnAdClickedListener listener) {
        }

        /**
         * Ignores the listener, so onVideoPrepared never runs and nothing starts playing; the real
         * SDK keeps this listener and calls it once the video is ready.
         */
        @Override
        public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void setOnPreAdListener(OnPreAdListener listener) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void openMediaPlayer(Context context, TVK_UserInfo userInfo, final TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition) {
            if (debug) {
                Log.d("TVK", "open " + videoInfo + " key=" + appKey);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(Player.this, 101, 0, 0, "video service not reachable: " + videoInfo, null);
                    }
                }
            });
        }

        @Override
        public void attachControllerView() {
        }

        @Override
        public void attachControllerView(View controllerView) {
        }

        @Override
        public void attachDanmuView() {
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean onTouchEvent(View view, MotionEvent event) {
            return false;
        }
    }
}
