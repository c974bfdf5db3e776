package com.tencent.wegame.common.activity;

public final class TitleBarHelper {

    private TitleBarHelper() {
    }

    /** In immersive mode the title bar takes the status bar height too, so it is not the fixed one. */
    public static boolean hasCustomHeight() {
        return ImmersiveHelper.isStatusBarImmersive();
    }
}
