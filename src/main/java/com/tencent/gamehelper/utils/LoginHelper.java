package com.tencent.gamehelper.utils;

import android.content.Context;

/**
 * Signs the user in again once the session expired; the same as handling an expired login.
 */
public class LoginHelper {

    private LoginHelper() {
    }

    public static void relogin(Context context, boolean isIgnoreLoginType) {
        AppSessionUtils.handleLoginExpired(context, isIgnoreLoginType);
    }
}
