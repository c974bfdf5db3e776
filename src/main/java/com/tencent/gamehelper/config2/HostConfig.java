/*
 * Derives build-wide constants from AppConfig and GameConfig when the class loads, and picks the
 * backend URL, host name and port lazily. Class loading reads GameConfig and GlobalPrefs, so
 * GameConfig.init must have run first. The getters call initHosts whenever their field is empty or
 * zero, and initHosts sets all three fields, either from the stored host type in the test
 * environment or from the production defaults. getChannelName maps game ids to short names from a
 * fixed table.
 */
package com.tencent.gamehelper.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.gamehelper.config.AppConfig;

public class HostConfig {
    public static final String advertisementPath;
    private static SparseArray<String> channelNames;
    private static String hostName;
    private static String hostUrl;
    public static final boolean isReleaseBuild = AppConfig.isBetaBuild;
    /**
     * isDebug and testEnv copy this value, so all three always agree.
     */
    public static final boolean isTestEnv = resolveDebugMode();
    public static final boolean isDebug = isTestEnv;
    public static final boolean testEnv = isTestEnv;
    /**
     * Example: game id 10034 in a package not named com.tencent.gamehelper stays 10034; in that
     * package any positive id becomes 0, and a non-positive id passes through unchanged.
     */
    public static final int gameId = ((GameConfig.getInstance().getGameId() <= 0 || !TextUtils.equals(GameConfig.getInstance().getContext().getPackageName(), "com.tencent.gamehelper")) ? GameConfig.getInstance().getGameId() : 0);
    public static final int hostGameId = gameId;
    public static final int gsdkGameId = gameId;
    public static final String platformAppId = AppConfig.pushAppCode;
    public static final String appId = AppConfig.qqAppId;
    public static final String mtaAppKey = AppConfig.mtaAppKey;
    public static long pollInterval = 9;
    private static int port;
    public static final long sessionTimeout = AppConfig.appBuildId;
    /**
     * Static initializers run in text order, so gameId is already set here and in the static block
     * below.
     */
    public static final String splashScreenPath = ("/SPLASHSCREENFILENAME_" + gameId);

    static {
        advertisementPath = "/ADVERTISEMENT_" + gameId;
        channelNames = new SparseArray<>();
        channelNames.append(0, "common");
        channelNames.append(10034, "pubg");
        channelNames.append(20004, "pg");
        channelNames.append(10035, "h1z1");
        channelNames.append(20005, "pubgm");
        channelNames.append(10014, "dnf");
        channelNames.append(10013, "speed");
        channelNames.append(20006, "speedm");
        channelNames.append(10020, "xw");
        channelNames.append(10021, "x52");
        channelNames.append(10032, "nfsol");
        channelNames.append(10012, "nz");
        channelNames.append(20001, "smoba");
        channelNames.append(10002, "wuxia");
        channelNames.append(10036, "fn");
    }

    // In the test environment the stored host type selects which backend is used.
    private static void initHosts() {
        // Host type 3 selects beta, 4 selects test2, 5 a local server, and any other value, including
        // a missing one (0), selects test. The port is 9503 but for the local server.
        if (isTestEnv) {
            int i = GlobalPrefs.getInstance().getInt("KEY_HOST_TYPE");
            if (i == 3) {
                hostUrl = "https://beta.service.example";
                hostName = "app.service.example";
            } else if (i == 4) {
                hostUrl = "https://test2.service.example";
                hostName = "apptest2.service.example";
            } else if (i == 5) {
                // A server on this machine (the servers' stand-in), named by three prefs.
                hostUrl = GlobalPrefs.getInstance().getString("KEY_LOCAL_HOST_URL");
                hostName = GlobalPrefs.getInstance().getString("KEY_LOCAL_HOST_NAME");
                // No fixed port is applied here; a missing port pref leaves 0, and getPort then
                // calls initHosts again on every call, as getHostUrl does for an empty URL pref.
                port = GlobalPrefs.getInstance().getInt("KEY_LOCAL_HOST_PORT");
                return;
            } else {
                hostUrl = "https://test.service.example";
                hostName = "apptest.service.example";
            }
            port = 9503;
            return;
        }
        hostUrl = "https://prod.service.example";
        hostName = "app.service.example";
        port = 9503;
    }

    public static String getHostUrl() {
        // An empty field triggers initHosts, which also rewrites the host name and port.
        if (TextUtils.isEmpty(hostUrl)) {
            initHosts();
        }
        return hostUrl;
    }

    public static String getHostName() {
        if (TextUtils.isEmpty(hostName)) {
            initHosts();
        }
        return hostName;
    }

    public static int getPort() {
        if (port == 0) {
            initHosts();
        }
        return port;
    }

    public static boolean isSpecialGame() {
        // True for id 0, which includes the com.tencent.gamehelper package case from the gameId
        // rule, and for 1003.
        return gameId == 0 || gameId == 1003;
    }

    public static String getChannelName(int id) {
        // Ids missing from the table return null.
        return channelNames.get(id);
    }

    // Debug builds use the test environment unless host type 1 is stored; without a stored type the build default applies.
    public static boolean resolveDebugMode() {
        boolean z;
        if (AppConfig.isDebugMode) {
            // Example: a debug build with stored type 1 gives false, 3 gives true, and no stored
            // key gives AppConfig.isTestMode. Non-debug builds always get false.
            z = !GlobalPrefs.getInstance().contains("KEY_HOST_TYPE") ? AppConfig.isTestMode : GlobalPrefs.getInstance().getInt("KEY_HOST_TYPE") != 1;
        } else {
            z = AppConfig.isDebugMode;
        }
        return z;
    }
}
