package com.tencent.common.util;

/**
 * Text to number conversion; text that is no number gives 0.
 */
public class ConvertUtil {

    public static long parseLong(String text) {
        return JsonUtil.parseLong(text);
    }

    public static long convert(String text) {
        return JsonUtil.parseLong(text);
    }
}
