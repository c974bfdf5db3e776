/*
 * Posts notifications through NotificationManagerCompat. Every show method goes through builder,
 * which sets the small icon, title, text, tap intent and auto-cancel, and then through notify,
 * which posts under the given id. init has to create the channels first on Android 8 and later,
 * because the builders name a channel id and posting to a channel that does not exist shows
 * nothing there.
 */
package com.tencent.gamehelper.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

/**
 * Posts the app's notifications: messages, pushes and reminders. Each id replaces the notification
 * posted before under it. With sound, the default sound and vibration are used.
 */
public class NotificationHelper {

    /**
     * Channel id used by both showNotification overloads and created in init. A caller of
     * showCustomNotification must pass an id created in init, either this one or "story_default".
     */
    private static final String CHANNEL_DEFAULT = "default";

    /** Creates the notification channels (Android 8 and later); called once at start. */
    public static void init(Context context) {
        // Channels exist only from API 26, so on older systems nothing is created and the
        // builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, in which case no channel is made and init simply
            // returns.
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_DEFAULT, "消息通知",
                        NotificationManager.IMPORTANCE_DEFAULT));
                manager.createNotificationChannel(new NotificationChannel("story_default", "作品通知",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * Checks whether the user allows this app's notifications, using the context held by
     * GameConfig rather than a caller's context.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(GameConfig.getInstance().getContext()).areNotificationsEnabled();
    }

    public static void showNotification(Context context, int id, String title, String content,
                                        PendingIntent contentIntent, boolean sound) {
        // Passes content again as the ticker, so the short ticker text matches the body.
        showNotification(context, id, title, content, content, contentIntent, sound);
    }

    public static void showNotification(Context context, int id, String title, String content, String ticker,
                                        PendingIntent contentIntent, boolean sound) {
        // Always uses the default channel. The ticker is set on top of the common builder before
        // build.
        notify(context, id, builder(context, CHANNEL_DEFAULT, title, content, contentIntent, sound)
                .setTicker(ticker).build());
    }

    /** Shows contentView as the notification's body where the system allows custom views. */
    public static void showCustomNotification(Context context, int id, String channelId, String title, String content,
                                              PendingIntent contentIntent, boolean sound, RemoteViews contentView) {
        NotificationCompat.Builder builder = builder(context, channelId, title, content, contentIntent, sound);
        // A null contentView keeps the standard layout built from title and content.
        if (contentView != null) {
            builder.setCustomContentView(contentView);
        }
        notify(context, id, builder.build());
    }

    private static NotificationCompat.Builder builder(Context context, String channelId, String title, String content,
                                                      PendingIntent contentIntent, boolean sound) {
        // setAutoCancel(true) removes the notification once it is tapped.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(sound ? Notification.DEFAULT_ALL : Notification.DEFAULT_LIGHTS);
    }

    private static void notify(Context context, int id, Notification notification) {
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
