/*
 * Builds, posts and cancels this app's notifications, and reads text and images out of other apps'
 * StatusBarNotifications. Text notifications are built by buildNotification and custom-layout ones
 * by buildRemoteNotification. Both are posted through the NotificationManager under an id chosen
 * by the caller, and cancelNotification removes one by id. Extras come from the public field from
 * API 19 and by reflection on API 18. The image helpers decode resource ids against the posting
 * package's resources and give null when that package cannot be found.
 */
package com.tencent.game.pluginmanager.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tencent.common.log.TLog;
import com.tencent.common.util.inject.ViewInjector;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

import java.lang.reflect.Field;

public class NotificationUtil {


    public static PendingIntent createLaunchIntent(Context ctx) {
        // The launch intent is looked up through GameConfig's context for this app's own package;
        // ctx is used only to create the PendingIntent.
        Intent launch = GameConfig.getInstance().getContext().getPackageManager().getLaunchIntentForPackage(GameConfig.getInstance().getContext().getPackageName());
        // Request code 1006 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before creating a new one. Holders of the old one can then no longer send it.
        PendingIntent pi = PendingIntent.getActivity(ctx, 1006, launch, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    /**
     * Same as showNotificationWithFlags with ongoing and notice both false. Posting again with the
     * same id replaces the earlier notification.
     */
    public static void showNotification(Context context, int id, CharSequence contentTitle, CharSequence contentText, CharSequence ticker,
                                        CharSequence subText,
                                        PendingIntent pi) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = buildNotification(context, contentTitle, contentText, ticker, subText,
                pi, false, false);
        Notification n = builder.build();
        nm.notify(id, n);
    }

    public static void showNotificationWithFlags(Context context, int id, CharSequence contentTitle, CharSequence contentText,
                                                 CharSequence ticker, CharSequence subText,
                                                 PendingIntent pi, boolean ongoing, boolean notice) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = buildNotification(context, contentTitle, contentText, ticker, subText,
                pi, ongoing, notice);
        Notification n = builder.build();
        nm.notify(id, n);
    }

    public static NotificationCompat.Builder buildNotification(Context context, CharSequence contentTitle, CharSequence contentText,
                                                               CharSequence ticker, CharSequence subText,
                                                               PendingIntent pi, boolean ongoing, boolean notice) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(contentTitle);
        builder.setTicker(ticker);
        builder.setSubText(subText);
        builder.setSmallIcon(R.drawable.app_logo);
        // Auto-cancel removes the notification once its content intent is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);

        TLog.i("NotificationUtil", "high:" + notice);
        if (notice) {
            // notice raises priority to max and turns on default sound, vibration and lights.
            // NotificationMonitorService's isHighPriority treats such a notification as high.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.white));
        }

        // The same text is set both as the expanded big text and as the collapsed content line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        builder.setContentText(contentText);
        builder.setOngoing(ongoing);
        // The large icon is decoded again on every build.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo));
        return builder;
    }

    /**
     * Uses the application context from GameConfig, so any id this app posted can be cancelled
     * whatever the caller, for example 10002 for the shield summary.
     */
    public static void cancelNotification(int id) {
        TLog.i("NotificationUtil", "cancel:" + id);
        ((NotificationManager) GameConfig.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(id);
    }

    public static void showRemoteNotification(Context context, int id, RemoteViews rv,
                                              PendingIntent pi, boolean ongoing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = buildRemoteNotification(context, rv, pi, ongoing);
        Notification n = builder.build();
        nm.notify(id, n);
    }

    private static NotificationCompat.Builder buildRemoteNotification(Context context, RemoteViews rv,
                                                                      PendingIntent pi, boolean ongoing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The custom layout replaces the standard title and text; the small icon is still required
        // for the status bar.
        builder.setContent(rv);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentIntent(pi);
        builder.setOngoing(ongoing);
        builder.setAutoCancel(true);
        // Stamped with the build time, so each refresh under the same id shows the current time.
        builder.setWhen(System.currentTimeMillis());
        return builder;
    }

    @TargetApi(18)
    public static Bitmap loadAppIcon(Context context, StatusBarNotification sbn) {
        Bitmap bitmap = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA);

            // The icon resource is decoded against the other package's resources. An unknown
            // package gives null, and decodeResource also gives null when the resource cannot be
            // decoded as a bitmap.
            bitmap = BitmapFactory.decodeResource(context.getPackageManager().getResourcesForApplication(ai), ai.icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * On API 19 and up, the extras entry may be a Bitmap or a resource id. A resource id is
     * decoded against the posting package's resources. Before API 19, "android.icon" reads the icon field and
     * any other flag returns largeIcon. Any other value type gives null.
     */
    @TargetApi(18)
    public static Bitmap loadNotificationImage(Context context, StatusBarNotification sbn, String flag) {
        Bitmap bitmap = null;
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            Bundle extras = getExtras(sbn.getNotification());
            // flag is an extras key such as "android.largeIcon" or "android.icon".
            Object obj = extras.get(flag);

            if (obj instanceof Bitmap) {
                bitmap = (Bitmap) obj;
            } else if (obj instanceof Integer) {
                bitmap = decodePackageResource(context, sbn, (Integer) obj);
            }
        } else {
            if ("android.icon".equals(flag)) {
                int id = sbn.getNotification().icon;
                bitmap = decodePackageResource(context, sbn, id);
            } else {
                bitmap = sbn.getNotification().largeIcon;
            }
        }

        return bitmap;
    }

    @TargetApi(18)
    private static Bitmap decodePackageResource(Context context, StatusBarNotification sbn, int id) {
        try {
            // The resources are resolved by the posting package's name, because the id is only
            // meaningful inside that package.
            return BitmapFactory.decodeResource(context.getPackageManager().getResourcesForApplication(sbn.getPackageName()), id);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @TargetApi(18)
    public static CharSequence getNotificationText(StatusBarNotification sbn, String flag) {
        Bundle extras = getExtras(sbn.getNotification());

        // The null check covers the API 18 path, where reflection can yield no bundle. A key that
        // is not present also gives null.
        return extras == null ? null : extras.getCharSequence(flag);
    }

    private static Bundle getExtras(Notification notification) {
        // API 19 exposes extras as a public field; on API 18 it is read through reflection.
        return Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT
                ? notification.extras
                : getExtrasByReflection(notification);
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static Bundle getExtrasByReflection(Notification notification) {
        // The field is looked up by name through ViewInjector.findDeclaredField, and a null field
        // means no extras.
        Field field = ViewInjector.findDeclaredField(Notification.class, "extras");
        Bundle bundle = null;
        if (field == null) {
            return null;
        } else {
            try {
                // An access failure is printed and leaves the bundle null.
                bundle = (Bundle) field.get(notification);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}
