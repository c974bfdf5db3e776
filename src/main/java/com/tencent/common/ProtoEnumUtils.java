/*
 * Maps a Wire ProtoEnum's numeric value back to the matching constant's name by scanning every
 * constant of the given enum type.
 */
package com.tencent.common;

import com.squareup.wire.ProtoEnum;

public class ProtoEnumUtils {

    public static <T extends Enum<T> & ProtoEnum> String nameOfValue(Class<T> enumType, Integer value) {
        if (value == null) {
            return null;
        }

        for (T constant : enumType.getEnumConstants()) {
            if (constant.getValue() == value) {
                return constant.name();
            }
        }

        // A non-null value with no matching constant yields an empty string, while a null value
        // yields null.
        return "";
    }
}
