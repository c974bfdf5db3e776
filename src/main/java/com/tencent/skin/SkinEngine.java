package com.tencent.skin;

import android.content.Context;

/**
 * Sets a theme on a context and refreshes the skinned views registered for it.
 */
public final class SkinEngine {
    private static final SkinEngine INSTANCE = new SkinEngine();

    private SkinEngine() {
    }

    public static SkinEngine getInstance() {
        return INSTANCE;
    }

    public void applyTheme(Context context, int themeId) {
        SkinThemeManager.getInstance().setTheme(context, themeId);
    }
}
