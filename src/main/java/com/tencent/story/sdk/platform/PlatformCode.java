/*
 * Holds EventId, which pairs lifecycle-style event names with the numeric codes 1 to 7.
 */
package com.tencent.story.sdk.platform;

public class PlatformCode {

    public enum EventId {
        EVENT_ON_CREATE("onCreate", 1),
        EVENT_ON_START("onStart", 2),
        EVENT_ON_RESUME("onResume", 3),
        EVENT_ON_PAUSE("onPause", 4),
        EVENT_ON_STOP("onStop", 5),
        EVENT_ON_DESTROY("onDestroy", 6),
        EVENT_SAVE_HISTORY("saveHistory", 7);

        /**
         * The built-in name() still returns the constant's own name, such as EVENT_ON_CREATE. This
         * public field holds the short form, such as "onCreate".
         */
        public String name;
        public int value;

        EventId(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
