/*
 * Scans the regular codec list for an encoder that accepts video/avc, skipping software codecs
 * whose names start with OMX.google. or c2.android., and answers true on the first match.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the device has a hardware H.264 encoder for pushing the stream.
 */
public class HardwareEncodeChecker {

    public static boolean isSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
