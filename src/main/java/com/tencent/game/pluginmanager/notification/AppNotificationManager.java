/*
 * Static helpers around this app's notification-listener access, with no state of their own. One
 * reads the system setting of granted listeners to tell whether any component of this package is
 * among them. One opens the listener settings screen for a result and schedules a guide popup
 * shortly after. One switches NotificationMonitorService off and on again so the system binds it
 * afresh.
 */
package com.tencent.game.pluginmanager.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.game.pluginmanager.activity.PopGuid;

/**
 * 通知中心相关操作
 */
public class AppNotificationManager {


    /**
     * 判断通知监听器服务是否开启
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        boolean enable = false;
        String packageName = context.getPackageName();
        // The setting holds flattened component names joined by colons, for example
        // "pkg/.Svc:other/.Listener". A null or empty value leaves enable false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that cannot be parsed give null and are skipped. Matching is by package
                // only, so any listener class of this package counts.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        enable = true;
                        break;
                    }
                }
            }
        }
        return enable;
    }

    public static void openNotificationSettings(final Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // The request code comes back to the caller's onActivityResult when the user leaves
            // the settings screen.
            activity.startActivityForResult(intent, requestCode);
            // 延迟弹出引导页面
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable holds the activity until it runs 600 ms after the settings
                    // launch.
                    PopGuid.show(activity);
                }
            }, 600);
        } catch (Exception e) {
            // If starting the settings activity throws, the failure is only logged and the guide
            // is never scheduled.
            TLog.e(AppNotificationManager.class.getSimpleName(), "", e);
        }
    }
    
    /**
     * 重新rebind通知中心服务
     */
    public static void rebindNotificationService(Context context) {
        // Notification listeners exist from API 18, so older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                TLog.i(AppNotificationManager.class.getSimpleName(), "rebind service");
                PackageManager pm = context.getPackageManager();
                // Disabling and then re-enabling the service component makes the system drop and
                // re-create its binding. DONT_KILL_APP keeps this process alive across both
                // changes.
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationMonitorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationMonitorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }catch (Throwable e){
               // Throwable is caught, so no failure here reaches the caller.
               TLog.e(AppNotificationManager.class.getSimpleName(), "", e);
            }
        }
    }

}
