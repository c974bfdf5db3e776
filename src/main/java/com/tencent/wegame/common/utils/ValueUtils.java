package com.tencent.wegame.common.utils;

import okio.ByteString;

public final class ValueUtils {

    private ValueUtils() {
    }

    /** The utf-8 text of a wire field, or defaultValue when the field is unset. */
    public static String orDefault(ByteString data, String defaultValue) {
        return StringUtils.orDefault(data, defaultValue);
    }
}
