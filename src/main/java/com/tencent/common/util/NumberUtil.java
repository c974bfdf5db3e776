package com.tencent.common.util;

/**
 * Text to number conversion; text that is no number gives 0.
 */
public class NumberUtil {

    public static long toLong(String text) {
        return JsonUtil.parseLong(text);
    }
}
