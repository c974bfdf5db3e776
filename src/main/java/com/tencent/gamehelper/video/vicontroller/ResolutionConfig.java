package com.tencent.gamehelper.video.vicontroller;

import com.tencent.gamehelper.video.ConfigVideo;

import java.util.Arrays;
import java.util.List;

/**
 * The video qualities from lowest to highest; nearness in this list picks a substitute quality.
 */
public class ResolutionConfig {
    public static final List<String> resolutionKeys = Arrays.asList(
            ConfigVideo.VC_QUALITY_MSD,
            ConfigVideo.VC_QUALITY_SD,
            ConfigVideo.VC_QUALITY_HD,
            ConfigVideo.VC_QUALITY_SHD,
            ConfigVideo.VC_QUALITY_FHD);
}
