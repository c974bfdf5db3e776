/*
 * Static int bit-flag helpers. Each isFlagN method tests one bit. Each withFlagN method sets one
 * of the bits 0x4, 0x8, 0x10 or 0x20 and clears the other three, so those four bits act as one
 * exclusive group. Bits 0x1 and 0x2 are never changed.
 */
package com.tencent.story.sdk;

public class FlagUtils {
    public static boolean isFlag1Set(int flag) {
        // Masking and then comparing to the mask value is true exactly when that single bit is
        // set.
        return ((flag & 0x1) == 1);
    }

    public static boolean isFlag2Set(int flag) {
        return ((flag & 0x2) == 2);
    }

    public static boolean isFlag4Set(int flag) {
        return ((flag & 0x4) == 4);
    }

    public static boolean isFlag8Set(int flag) {
        return ((flag & 0x8) == 8);
    }

    public static boolean isFlag16Set(int flag) {
        return ((flag & 0x10) == 16);
    }

    public static int withFlag16(int flag) {
        // For example, flag 0x0D (0x8|0x4|0x1) loses 0x8 and 0x4 and gains 0x10, giving 0x11.
        return (flag & (~0x8) & (~0x4) & (~0x20)) | 0x10;
    }

    public static int withFlag8(int flag) {
        return (flag & (~0x4) & (~0x10) & (~0x20)) | 0x8;
    }

    public static int withFlag4(int flag) {
        return (flag & (~0x10) & (~0x8) & (~0x20)) | 0x4;
    }

    public static int withFlag32(int flag) {
        return (flag & (~0x10) & (~0x8) & (~0x4)) | 0x20;
    }
}
