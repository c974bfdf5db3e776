package com.tencent.wegame.common.utils;

import okio.ByteString;

public final class ProtoUtils {

    private ProtoUtils() {
    }

    /** The utf-8 text of a wire field, null when the field is unset. */
    public static String getString(ByteString data) {
        return data == null ? null : data.utf8();
    }
}
