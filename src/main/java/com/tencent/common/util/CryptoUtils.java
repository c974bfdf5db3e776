/*
 * Computes MD5 digests and renders bytes as lower-case hex.
 */
package com.tencent.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and hex text.
 */
public class CryptoUtils {

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return lower-case hex, two digits a byte
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xf masks give negative bytes their unsigned digits, e.g. byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
