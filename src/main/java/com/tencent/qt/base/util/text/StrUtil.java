package com.tencent.qt.base.util.text;

/**
 * Text helpers of {@link com.tencent.qt.base.common.StringUtils}, under the name some callers import.
 */
public final class StrUtil {

    private StrUtil() {
    }

    public static String nullToEmpty(String text) {
        return com.tencent.qt.base.common.StringUtils.nullToEmpty(text);
    }
}
