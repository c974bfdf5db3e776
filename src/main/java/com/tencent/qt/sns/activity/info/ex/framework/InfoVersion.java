package com.tencent.qt.sns.activity.info.ex.framework;

/**
 * Client version sent with info and wiki requests, the same number UrlUtils appends to CF urls.
 */
public class InfoVersion {
    private static final int VERSION = 9716;

    public static int get() {
        return VERSION;
    }
}
