/*
 * Stores one application Context in a static field for code that has no context of its own; all
 * three getters return that field, which stays null until setContext runs.
 */
package com.tencent.wegame.common.context;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }
}
