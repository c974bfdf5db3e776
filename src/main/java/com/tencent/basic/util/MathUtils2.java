package com.tencent.basic.util;

/**
 * Clamping, as android.support.v4.math.MathUtils does it.
 */
public final class MathUtils2 {

    private MathUtils2() {
    }

    public static int clamp(int value, int min, int max) {
        return android.support.v4.math.MathUtils.clamp(value, min, max);
    }
}
