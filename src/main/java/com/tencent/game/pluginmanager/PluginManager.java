package com.tencent.game.pluginmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.game.pluginmanager.config.PluginConfigManager;
import com.tencent.game.pluginmanager.config.pojo.ShieldNotificationSetting;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.window.BattleInfoGuideFragment;
import com.tencent.gamehelper.utils.AppSessionUtils;

/**
 * Holder of the assistant plugin in the current process, with the process, permission and
 * game-launch helpers of the in-game assistant.
 */
public class PluginManager {

    private static volatile PluginManager instance;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /** The game the assistant serves when no package is named. */
    private static final String DEFAULT_GAME_PACKAGE = "com.tencent.tmgp.sgame";
    private static final String GAME_PROCESS_SUFFIX = ":game";

    public static String getProcessName(Context context) {
        return AppSessionUtils.getProcessName(context);
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    /** The part of the process name after the package, e.g. ":xg_service_v3"; "" in the main process. */
    public static String getProcessSuffix(Context context) {
        String name = getProcessName(context);
        if (name == null) {
            return "";
        }
        int index = name.indexOf(':');
        return index < 0 ? "" : name.substring(index);
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    public static boolean isGameProcess(Context context) {
        return TextUtils.equals(context.getPackageName() + GAME_PROCESS_SUFFIX, getProcessName(context));
    }

    public static boolean isAppForeground(Context context) {
        return MainApplication.isForeground;
    }

    public static boolean isBackground(Context context) {
        return !MainApplication.isForeground;
    }

    /** True once the start flow has run in this process (WelcomeActivity was launched). */
    public static boolean isAppStarted() {
        return WelcomeActivity.launched;
    }

    public static boolean isInitialized() {
        return WelcomeActivity.launched;
    }

    /** Whether the activity of the given class is the one in the foreground. */
    public static boolean isPluginLoaded(Context context, String className) {
        return MainApplication.isForeground && TextUtils.equals(MainApplication.gForegroundActivity, className);
    }

    /** The assistant needs screen capture, which the system offers from Android 5.0. */
    public static boolean isPluginEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Screen capture needs no user grant only before Android 5.0, where it is not offered at all. */
    public static boolean hasCapturePermission(Context context) {
        return false;
    }

    /** Asks the system for screen capture; the answer comes to the activity under requestCode. */
    public static boolean startCapture(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !(context instanceof Activity)) {
            return false;
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchGame(Activity activity, String packageName, Bundle extras) {
        String pkg = TextUtils.isEmpty(packageName) ? DEFAULT_GAME_PACKAGE : packageName;
        if (extras != null) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                intent.putExtras(extras);
                activity.startActivity(intent);
                return;
            }
        }
        BattleInfoGuideFragment.launchGame(activity, pkg);
    }

    /** Packages whose notifications are held back during a game: the configured ones and SMS. */
    public static boolean isShieldablePackage(String packageName) {
        if ("com.android.mms".equals(packageName)) {
            return true;
        }
        ShieldNotificationSetting.NotificationStrConfig config = PluginConfigManager.getInstance().getNotificationStrConfig();
        return config != null && config.shieldPkgs != null && config.shieldPkgs.contains(packageName);
    }

    public static String getDebugInfo() {
        return "sdk:" + Build.VERSION.SDK_INT + ", model:" + Build.MODEL + ", foreground:" + MainApplication.isForeground;
    }
}
