/*
 * Hashes the text with the platform MD5 and writes the 16-byte digest as 32 upper-case hex digits;
 * text must not be null.
 */
package com.tencent.qt.alg.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private MD5() {
    }

    /** The MD5 of the text's utf-8 bytes as upper-case hex. */
    public static String hexDigest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from sign-extending, so byte -1 prints
                // as FF and not FFFFFFFF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
