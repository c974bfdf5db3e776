// Stand-in for the Tencent LiteAV/RTMP SDK TXLivePusher. It has no camera, screen capture or streaming server:
// a push that is started reports that it has begun (1002) and goes on until it is stopped.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private boolean pushing;
    private boolean paused;

    public TXLivePusher(Context context) {
    }

    public static int[] getSDKVersion() {
        return new int[]{1, 0, 0};
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushing = true;
        Log.i("TXLivePusher", "pushing to " + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener l = listener != null ? listener : TXRtmpApi.pushListener;
                if (pushing && l != null) {
                    l.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing && !paused;
    }

    /**
     * Shows nothing; the real pusher renders the camera preview into the view.
     */
    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    public void switchCamera() {
    }

    /**
     * Applies no filter, yet reports success.
     */
    public boolean setBeautyFilter(int beautyLevel, int whiteningLevel) {
        return true;
    }

    public void setMute(boolean mute) {
    }

    public void setRenderRotation(int rotation) {
    }

    /**
     * Never plays the music and always reports failure.
     */
    public boolean playBGM(String path) {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }
}
