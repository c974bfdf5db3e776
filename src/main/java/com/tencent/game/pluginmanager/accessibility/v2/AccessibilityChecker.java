package com.tencent.game.pluginmanager.accessibility.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.game.pluginmanager.accessibility.MyAccessibilityService;
import com.tencent.gamehelper.config2.GameConfig;

/**
 * Per-maker facts about the permissions the assistant needs, and the settings screens that grant
 * them. Xiaomi calls pop-up notifications "floating", Huawei "banner", vivo "top of screen" and
 * OPPO "top preview".
 */
public class AccessibilityChecker {

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEnabled() {
        return MyAccessibilityService.isEnabled(GameConfig.getInstance().getContext());
    }

    /** Opens the accessibility settings, where the user turns the assistant's service on. */
    public static void requestAccessibilityPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode);
    }

    public static void startAutoSetting(Activity activity, int requestCode) {
        requestAccessibilityPermission(activity, requestCode);
    }

    public static void openAppNotificationSetting(Context context, String packageName) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Xiaomi keeps apps from starting themselves unless the user allows it. */
    public static boolean requiresStartupPermission() {
        return isMaker("xiaomi");
    }

    /** Huawei and OPPO let a background app start only when the user allows associated starts. */
    public static boolean requiresBindStartup() {
        return isMaker("huawei") || isMaker("oppo");
    }

    /** Reading notifications needs the listener permission, offered from Android 4.3. */
    public static boolean requiresNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isHtmlGuideSystem() {
        return isMaker("xiaomi");
    }

    public static boolean isHtmlGuideDevice() {
        return isMaker("huawei");
    }

    public static boolean isTopScreenStyle() {
        return isMaker("vivo");
    }

    public static boolean isBannerStyle() {
        return isMaker("huawei");
    }

    public static boolean isFloatingStyle() {
        return isMaker("xiaomi");
    }

    public static boolean isTopPreviewStyle() {
        return isMaker("oppo");
    }
}
