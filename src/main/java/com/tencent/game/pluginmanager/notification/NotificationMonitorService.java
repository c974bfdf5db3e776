/*
 * Listens to system notification events and shields notifications while both the stored shield
 * switch and the in-game flag are on. Shielding cancels non-ongoing notifications from packages
 * PluginManager marks as shieldable and keeps them in a static, insertion-ordered map. After each
 * shielding pass, or after an entry is taken out of that map, one ongoing summary notification
 * with id 10002 is rebuilt. It shows up to five app icons and the intercepted count, and opens
 * NotificationListActivity when tapped. The map, the flags and lastActiveTime are static and
 * shared with other code. Shielding happens only once setInGame(true) has been called and the
 * switch has been loaded, which onListenerConnected does.
 */
package com.tencent.game.pluginmanager.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.game.pluginmanager.StatReporter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.notification.NotificationListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 监听应用的通知中心变化事件
 */
@TargetApi(18)
public class NotificationMonitorService extends NotificationListenerService {

    /**
     * Set on create, on connect and on every posted notification, including this app's own.
     * Removals do not update it.
     */
    public static long lastActiveTime;

    private static boolean shieldEnabled;// 是否屏蔽应用通知

    /**
     * The key is the package name, "_" and the notification id. Insertion order is kept, so the
     * most recently shielded entry sits last. It is a plain LinkedHashMap reached by several
     * static methods.
     */
    private static LinkedHashMap<String, StatusBarNotification> shieldedNotifications = new LinkedHashMap<>();// 记录所有被拦截的通知，key是packageName_id

    private static boolean inGame;// 当前是否在游戏过程中

    /**
     * The five icon slots of the summary layout, filled from index 0 upward.
     */
    private static int[] iconIds = new int[]{R.id.icon_1,
            R.id.icon_2,
            R.id.icon_3,
            R.id.icon_4,
            R.id.icon_5};

    /**
     * Takes effect only together with shieldEnabled. Changing it does not rescan notifications
     * that are already showing; the next event does that.
     */
    public static void setInGame(boolean mInGame) {
        NotificationMonitorService.inGame = mInGame;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastActiveTime = System.currentTimeMillis();
        TLog.i("NMService", "onCreate...");
    }

    /**
     * Removes by the same package_id key used when shielding, then always rebuilds the summary,
     * which is cancelled if the map is now empty. Returns whether an entry existed; null input
     * changes nothing and returns false.
     */
    public static boolean removeShieldedNotification(StatusBarNotification sbn) {
        boolean rv = false;
        if (sbn != null) {
            StatusBarNotification tmp = shieldedNotifications.remove(sbn.getPackageName() + "_" + sbn.getId());
            showCollectNotification(shieldedNotifications);
            rv = tmp != null;
        }
        return rv;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // The switch is loaded before the scan below so that the scan sees its current value.
        loadShieldSetting();
        lastActiveTime = System.currentTimeMillis();
        TLog.i("NMService", "onListenerConnected..." + PluginManager.getDebugInfo());
        // A null trigger shields whatever is already showing without sending a statistics event.
        shieldActiveNotifications(null);
    }

    public static void loadShieldSetting() {
        // Only the stored switch is read here; the in-game flag is kept separately.
        shieldEnabled = PluginPrefs.getBoolean("shield_notification");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.i("NMService", "onDestroy");
        // While entries are still held, the summary notification stays up after the service is
        // destroyed.
        if (shieldedNotifications.isEmpty()) {
            NotificationUtil.cancelNotification(10002);
        }
    }

    // 判断通知是否为高优先级
    private boolean isHighPriority(Notification n) {
        boolean rv = false;
        // Priority is inspected only above API 21; older versions always get false. The vibrate
        // bit is logged but does not affect the result.
        if (Build.VERSION.SDK_INT > 21) {
            int maxFlag = n.priority == Notification.PRIORITY_MAX ? 1 : 0;
            int highFlag = n.priority == Notification.PRIORITY_HIGH ? 1 : 0;
            int virateFlag = n.defaults & Notification.DEFAULT_VIBRATE;

            TLog.d("NMService", String.format("priority max:%s, hight:%s, virate:%s, default:%s, showTime:%s", maxFlag, highFlag, virateFlag, n.defaults, n));

            rv = (maxFlag != 0 || highFlag != 0);
        }
        return rv;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        lastActiveTime = System.currentTimeMillis();

        // 忽略本地通知
        boolean ignore = getPackageName().equals(sbn.getPackageName());
        // This app's own notifications, including the 10002 summary, are skipped, so posting the
        // summary does not start another pass.
        if (ignore) {
            TLog.i("NMService", "game plugin notification ignore process");
        } else {

            //检测屏蔽通知中的应用通知
            shieldActiveNotifications(sbn);

            //输出调试准备信息
            if (HostConfig.isTestEnv) {
                // These values are read only for the debug log in test builds.
                CharSequence title = NotificationUtil.getNotificationText(sbn, "android.title");
                Bitmap largeIcon = NotificationUtil.loadNotificationImage(this, sbn, "android.largeIcon");
                Bitmap smallIcon = NotificationUtil.loadNotificationImage(this, sbn, "android.icon");
                CharSequence txt = NotificationUtil.getNotificationText(sbn, "android.text");
                CharSequence subTxt = NotificationUtil.getNotificationText(sbn, "android.subText");

                TLog.d("NMService", "onNotificationPosted... have " + shieldedNotifications.size()
                        + " notification." + ", isClearable:" + sbn.isClearable() + ", ongoing:"
                        + sbn.isOngoing() + ", smallIcon:" + (smallIcon == null) + ", largeIcon:"
                        + (largeIcon == null) + ", title:" + title + ", text:" + txt + ", subTxt:" + subTxt + ", " + PluginManager.getDebugInfo());

                TLog.i("NMService", "isHeadsUpnotification:" + isHighPriority(sbn.getNotification()) + ", sbn.pkg:" + sbn.getPackageName());
            }

        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal also runs a full pass over the active notifications. Entries leave the
        // shielded map only through removeShieldedNotification, not here.
        shieldActiveNotifications(sbn);

        TLog.d("NMService", "onNotificationRemoved... have " + shieldedNotifications.size() + " active notifications, "
                + PluginManager.getDebugInfo());


    }

    public static void showCollectNotification(Map<String, StatusBarNotification> notifications) {
        // An empty map cancels the summary instead of showing a count of zero.
        if (notifications.isEmpty()) {
            NotificationUtil.cancelNotification(10002);
        } else {
            Intent intent = new Intent(GameConfig.getInstance().getContext(), NotificationListActivity.class);
            // Request code 10002 with FLAG_UPDATE_CURRENT keeps one PendingIntent that is updated
            // on each rebuild.
            PendingIntent pendingNotify = PendingIntent.getActivity(GameConfig.getInstance().getContext(), 10002,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews rv = new RemoteViews(GameConfig.getInstance().getContext().getPackageName(), R.layout.layout_noti_collect);

            rv.setImageViewResource(R.id.icon, R.drawable.ic_notification_collect);

            //先清空所有的icon
            for (int i = 0; i <= 4; i++) {
                hideAppIcon(rv, i);
            }

            List<String> distincionPkgName = new ArrayList<>();
            Set<Map.Entry<String, StatusBarNotification>> entries = notifications.entrySet();

            // Iterating a copied list backwards from its end visits the newest entries first:
            // entries A, B, C are read as C, B, A.
            ListIterator<Map.Entry<String, StatusBarNotification>> iterator =
                    new ArrayList<>(entries).listIterator(notifications.size());// 获取最后一个的位置
            int sbnIdx = 0;
            // Stops once five icons are placed. Each package is counted once. A package whose icon
            // cannot be decoded takes no slot, and its later entries are tried again.
            while (iterator.hasPrevious() && sbnIdx <= 4) {
                StatusBarNotification notification = iterator.previous().getValue();
                if (!distincionPkgName.contains(notification.getPackageName())) {
                    Bitmap appIcon = NotificationUtil.loadAppIcon(GameConfig.getInstance().getContext(), notification);
                    if (appIcon == null) {
                        TLog.i("NMService", notification.getPackageName() + " app bitmap is null");
                    } else {
                        distincionPkgName.add(notification.getPackageName());
                        // sbnIdx is advanced here, so the visibility call uses sbnIdx - 1, the
                        // slot just filled.
                        rv.setImageViewBitmap(iconIds[sbnIdx++], appIcon);
                        rv.setViewVisibility(iconIds[sbnIdx - 1], View.VISIBLE);
                    }
                }
            }
            // Reached only when all five slots were filled. The fifth icon is then replaced by the
            // more marker, so at most four real app icons show beside it.
            if (distincionPkgName.size() > 4) {
                rv.setImageViewResource(iconIds[4], R.drawable.ic_app_more);
                rv.setViewVisibility(iconIds[4], View.VISIBLE);
            }

            String fmt = null;
            if (notifications.size() == 0) {
                fmt = "通知整理正在运行";
            } else {
                // The count is the number of held entries, not of packages. The HTML colours the
                // number and the text separately.
                fmt = String.format("<font color=\"#93ce13\">%d</font><font color=\"#d1d1d1\">条通知已拦截</font>",
                        notifications.size());
            }
            rv.setTextViewText(R.id.noti_count_text, Html.fromHtml(fmt));
            // ongoing true keeps the summary from being swiped away by the user.
            NotificationUtil.showRemoteNotification(GameConfig.getInstance().getContext(), 10002, rv, pendingNotify, true);

            if (HostConfig.isTestEnv) {
                TLog.d("NMService", "sendNotification, size:" + notifications);
            }
        }
    }

    private static void hideAppIcon(RemoteViews rv, int idx) {
        // Indexes beyond the five slots are ignored.
        if (idx < iconIds.length) {
            rv.setImageViewBitmap(iconIds[idx], null);
            rv.setViewVisibility(iconIds[idx], View.GONE);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void cancelSystemNotification(StatusBarNotification sbn) {
        TLog.d("NMService", "cancel:" + sbn.getPackageName());

        // 清除系统通知显示
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
    }

    /**
     * Returns the live map itself, so callers read and change the same entries the service uses.
     */
    public static LinkedHashMap<String, StatusBarNotification> getShieldedNotifications() {
        return shieldedNotifications;
    }

    /**
     * synchronized locks this service instance, so passes started by connect, post and remove
     * callbacks run one at a time.
     */
    private synchronized void shieldActiveNotifications(StatusBarNotification sbn) {
        try {
            boolean isShieldNotification = false;

            if (shieldEnabled && inGame) {// 提示，两个开关都需要打开才生效
                // Every pass rescans all active notifications, not just the trigger. Notifications
                // posted while shielding was off are therefore caught by the next event.
                StatusBarNotification[] notifications = getActiveNotifications();
                if (notifications == null || notifications.length == 0) {
                    TLog.w("NMService", "no active notification");
                } else {
                    List<StatusBarNotification> needShield = new ArrayList<>();
                    for (StatusBarNotification sbn1 : notifications) {
                        // 不是持续的通知，且是需要拦截的应用通知
                        boolean needShield1 = !sbn1.isOngoing()
                                && PluginManager.isShieldablePackage(sbn1.getPackageName());

                        if (needShield1) {
                            needShield.add(sbn1);

                            // 先移除再放入，使其排在最后，key用pkg和id区分
                            String key = sbn1.getPackageName() + "_" + sbn1.getId();

                            shieldedNotifications.remove(key);
                            shieldedNotifications.put(key, sbn1);

                            cancelSystemNotification(sbn1);

                            isShieldNotification = true;
                        }
                    }

                    // The summary and the report happen only when this pass shielded at least one
                    // notification.
                    if (isShieldNotification) {
                        showCollectNotification(shieldedNotifications);

                        // 上报被屏蔽通知的包名
                        if (sbn != null) {
                            // The event carries the trigger's package, which may differ from the
                            // packages just shielded.
                            Properties prop = new Properties();
                            prop.setProperty("pkg", sbn.getPackageName());
                            StatReporter.reportEvent("NOTIFICATION_SHIELD", prop);

                            // A second event is sent as well on API 21 and below, or when the
                            // release string is exactly "5.1".
                            if (Build.VERSION.SDK_INT <= 21 || "5.1".equals(Build.VERSION.RELEASE)) {
                                StatReporter.reportEvent("NOTIFICATION_SHIELD_OK", prop);
                            }
                        }
                    }
                }
            } else {
                TLog.d("NMService", "shield app notification::" + shieldEnabled + ", mInGame:" + inGame);
            }
        } catch (Throwable e) {
            // Any error ends the pass with only a log entry. Notifications cancelled and recorded
            // before the error stay in the map.
            TLog.e("NMService", "Should not be here!!", e);
        }
    }

}
