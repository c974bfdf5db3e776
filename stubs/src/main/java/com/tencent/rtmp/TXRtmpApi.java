// Stand-in for the Tencent LiteAV/RTMP SDK TXRtmpApi: the global push listener.
package com.tencent.rtmp;

public class TXRtmpApi {
    static volatile ITXLivePushListener pushListener;

    public static void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }
}
