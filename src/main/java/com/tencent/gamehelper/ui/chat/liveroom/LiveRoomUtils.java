package com.tencent.gamehelper.ui.chat.liveroom;

import java.util.Locale;

/**
 * Small helpers of the live room screen.
 */
public class LiveRoomUtils {

    /** "HH:mm:ss" of a duration in seconds, e.g. 3725 gives "01:02:05". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Maps a level of 0..range onto 0..max, e.g. 50 of 100 onto 9 gives 4. */
    public static int scaleLevel(int max, int range, int level) {
        return range > 0 ? level * max / range : 0;
    }
}
