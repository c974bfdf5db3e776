// Stand-in for the Tencent LiteAV/RTMP SDK TXLivePushConfig: encoder settings, which this stand-in (no encoder) does not use.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setVideoResolution(int resolution) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setHardwareAcceleration(int accel) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setCustomModeType(int type) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setHomeOrientation(int orientation) {
    }
}
