package com.tencent.qt.alg.digest;

import com.tencent.qt.alg.md5.MD5;

import java.util.Locale;

public final class DigestHelper {

    private DigestHelper() {
    }

    /** The lower-case hex MD5 of the text, as request signatures use it. */
    public static String hash(String text) {
        return MD5.hexDigest(text).toLowerCase(Locale.US);
    }
}
