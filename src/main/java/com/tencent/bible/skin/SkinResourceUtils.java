/*
 * Static shortcuts that forward boolean, dimension and color lookups to SkinManager, so each value
 * follows the active skin.
 */
package com.tencent.bible.skin;

import android.content.Context;

/**
 * Short names for the lookups of {@link SkinManager}.
 */
public class SkinResourceUtils {

    public static boolean getBoolean(Context context, int id) {
        return SkinManager.getBoolean(context, id);
    }

    public static float getDimension(Context context, int id) {
        return SkinManager.getDimension(context, id);
    }

    public static int getColor(Context context, int id) {
        return SkinManager.getColor(context, id);
    }
}
