package com.tencent.common.util;

/**
 * Short name for {@link StatUtil}.
 */
public class StatHelper {

    public static void reportEvent(String eventId) {
        StatUtil.reportEvent(eventId);
    }
}
