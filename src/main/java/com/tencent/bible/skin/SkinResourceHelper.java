package com.tencent.bible.skin;

import android.content.Context;

/**
 * Short name for the color lookup of {@link SkinManager}.
 */
public class SkinResourceHelper {

    public static int getColor(Context context, int id) {
        return SkinManager.getColor(context, id);
    }
}
