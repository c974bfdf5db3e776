package com.tencent.bible.utils;

import android.app.Application;
import android.content.Context;

/**
 * Which process does what: skins and report uploads belong to the main process only.
 */
public class SkinSwitchUtils {

    private static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isSkinEnabled(Context context) {
        return isMainProcess(context);
    }

    public static boolean isUploadProcess(Context context) {
        return isMainProcess(context);
    }
}
