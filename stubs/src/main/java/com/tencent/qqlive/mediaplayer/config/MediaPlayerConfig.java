// Stand-in for the Tencent Video TVK player SDK MediaPlayerConfig.
package com.tencent.qqlive.mediaplayer.config;

public class MediaPlayerConfig {
    public static class PlayerConfig {
        /** Whether VOD goes through the P2P proxy; the proxy is not in this build. */
        public static boolean vod_use_proxy = false;
    }
}
