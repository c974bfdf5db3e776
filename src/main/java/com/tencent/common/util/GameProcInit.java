/*
 * Configures the statistics library. attach stores the Application, and init passes it to
 * StatConfig with the app key, debug flag and channel. When no Application was attached, init
 * passes the given context instead.
 */
package com.tencent.common.util;

import android.app.Application;
import android.content.Context;

import com.tencent.stat.StatConfig;

/**
 * Set-up of the game process: only statistics are started there.
 */
public class GameProcInit {

    private static final GameProcInit INSTANCE = new GameProcInit();
    private Application application;

    public static void attach(Application app) {
        INSTANCE.application = app;
    }

    public static GameProcInit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mtaAppKey, boolean debug, String channel) {
        // The Application is preferred so StatConfig gets a context living as long as the process.
        Context ctx = application != null ? application : context;
        StatConfig.setDebugEnable(debug);
        StatConfig.setAppKey(ctx, mtaAppKey);
        StatConfig.setInstallChannel(channel);
    }
}
