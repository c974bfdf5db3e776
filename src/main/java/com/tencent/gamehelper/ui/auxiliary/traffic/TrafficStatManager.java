/*
 * Reports the app's background data usage as statistics events, at most about once a day, driven
 * by NET_STAT events from EventCenter. register and unregister attach this instance as the
 * listener. On each NET_STAT with usage access, reportTraffic runs on the thread pool. It reads
 * last_report_date from GlobalPrefs as the start time, stamps a new date, measures usage with
 * DataTrafficStats, and sends Beacon and StatUtil events. The static helpers check the
 * usage-access app op and throttle permission requests. They post NET_STAT when access is already
 * granted, which loops back into eventProc.
 */
package com.tencent.gamehelper.ui.auxiliary.traffic;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.tencent.gamehelper.permissions.PermissionUtil;

import com.tencent.base.stat.BeaconHelper;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TrafficStatManager implements ProcListener {
    /**
     * In debug mode the one-day throttles, the refusal limit and the server switch are bypassed,
     * and the start time is forced to zero so a full history report is sent.
     */
    private static final boolean debugMode = AppConfig.isDebugMode;
    private final Context context;
    /**
     * Once set, this instance never reports again. The volatile field, together with the lock
     * below, lets only one pool thread get past the check.
     */
    private volatile boolean reported;

    public TrafficStatManager(Context context) {

        this.context = context;
    }
    public void register() {
        EventCenter.getInstance().addListener(EventId.NET_STAT, this);
    }

    public void unregister() {
        EventCenter.getInstance().removeListener(EventId.NET_STAT, this);
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch (id){
            case NET_STAT:
                // Above M usage access is assumed; on M itself the app op must be allowed before
                // any work is queued.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                        || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && hasUsageAccess(context))) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        public void run() {
                            reportTraffic();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void reportTraffic() {
        // The start time is read before the lock, so it reflects the stored value even if another
        // thread is about to report.
        long startTime = GlobalPrefs.getInstance().getLong("last_report_date");
        synchronized (this) {
            if (reported) {
                TLog.i("TrafficStatManager", "history traffic com.tencent.base.stat data has be reported, return");
                return;
            }

            // The flag is set before the permission and day checks, so an early return below still
            // blocks every later report from this instance.
            reported = true;
        }

        if (!PermissionUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            TLog.i("TrafficStatManager", "has no permission");
            StatUtil.reportEvent("no_phone_permissioin", StatUtil.newProperties());
            return;
        }
        // Math.abs also throttles a stored time that lies in the future. For example, a gap of 23
        // hours returns early, while 25 hours proceeds.
        long diffTime = Calendar.getInstance().getTimeInMillis() - startTime;
        long dayTime = 24 * 60 * 60 * 1000;
        if ((Math.abs(diffTime)) < dayTime && !debugMode) {
            TLog.i("TrafficStatManager", "less than a day return, interval:" + diffTime + ", dayInterval:" + dayTime);
            return;
        }
        if (debugMode) {
            TLog.i("TrafficStatManager", "reset lastReportDate to zero, original:" + startTime);
            startTime = 0;
        }

        // The new date is stamped before measuring, so even a measurement that comes back as zero
        // counts as today's report.
        GlobalPrefs.getInstance().putLong("last_report_date", System.currentTimeMillis());

        long beginTime = System.currentTimeMillis();
        DataTrafficStats trafficStats = new DataTrafficStats(context);
        long backgroundMobileUsage =  trafficStats.getMobileUsage(startTime, true);
        long backgroundTotalUsage = trafficStats.getTotalUsage(startTime);

        Map<String, String> params = new HashMap<>();
        // Integer division truncates, so 20,971,519 bytes becomes 19 MB.
        long backgroundMobileUsageMB = backgroundMobileUsage / (1024 * 1024);
        long backgroundTotalUsageMB = backgroundTotalUsage / (1024 * 1024);
        String uin = "" + GlobalPrefs.getInstance().getString("account_name");
        params.put("bg_mobile", "" + backgroundMobileUsageMB);
        params.put("bg_all", "" + backgroundTotalUsageMB);
        params.put("uin", uin);
        String subid = trafficStats.getSubscriberId2();
        params.put("sub", "" + subid);
        // The Beacon background_traffic action is sent on every report, unlike the StatUtil event
        // below, which has a size threshold.
        BeaconHelper.onUserAction("background_traffic", true, -1L, -1L, params);

        Properties properties = StatUtil.newProperties();
        properties.setProperty("uin", uin);
        properties.setProperty("bg_mobile", "" + backgroundMobileUsageMB);
        properties.setProperty("bg_all", "" + backgroundTotalUsageMB);
        properties.setProperty("bg_all_range", formatTrafficRange(backgroundTotalUsageMB));
        properties.setProperty("bg_mobile_range", formatTrafficRange(backgroundMobileUsageMB));

        // A zero start time, as forced in debug mode, is reported under the history event names
        // instead.
        if (startTime == 0) {
            BeaconHelper.onUserAction("history_background_traffic", true, -1L, -1L, params);
            StatUtil.reportEvent("history_background_traffic", properties);
            TLog.i("TrafficStatManager", "history com.tencent.base.stat");
        }

        // The non-history StatUtil event is sent only above 20 MB, so 21 MB is reported and 20 MB
        // is not.
        if (startTime != 0 && backgroundTotalUsageMB > 20) {
            StatUtil.reportEvent("background_traffic", properties);
        }
        TLog.i("TrafficStatManager", "report takes " + (System.currentTimeMillis() - beginTime) + ", totalBackgroundMobileUsage:" + backgroundMobileUsage
            + ", backgroundUsage:" + backgroundTotalUsage+ ", subId:" + subid + ", uin:" + uin);
    }

    /**
     * Maps whole megabytes to a bucket label. For example, 10 gives "[0,10]", 60 gives "(50,
     * 100]", 1000 gives "(500, 1000]", 2000 gives "(1G, 3G]" and 6000 gives "(5G, -]".
     */
    private String formatTrafficRange(long usage) {
        String range = "";
        if (usage <= 10) {
            range = "[0,10]";
        } else if (usage <= 50) {
            range = "(10, 50]";
        } else if (usage <= 100) {
            range = "(50, 100]";
        } else if (usage <= 200) {
            range = "(100, 200]";
        } else if (usage <= 500) {
            range = "(200, 500]";
        } else if (usage <= 1000) {
            range = "(500, 1000]";
        } else if (usage <= 3000) {
            range = "(1G, 3G]";
        } else if (usage <= 5000) {
            range = "(3G, 5G]";
        } else{
            range = "(5G, -]";
        }

        return range;
    }

    /**
     * Returns true above M without checking anything. On M it checks the usage-stats app op for
     * this uid and package, and any mode other than MODE_ALLOWED counts as no access.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        int mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(),
                context.getPackageName()
        );
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsageAccess(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TLog.i("TrafficStatManager", "only m support");
            return;
        }

        // The request is throttled to one per 24 hours, measured from last_request_net_stat_perm,
        // unless debug mode is on.
        long currentTime = System.currentTimeMillis();
        long lastRepotTime = GlobalPrefs.getInstance().getLong("last_request_net_stat_perm");
        if ((currentTime - lastRepotTime) < 24 * 60 * 60 * 1000 && !debugMode) {
            TLog.i("TrafficStatManager", "last report until now less than one day");
            return;
        }

        // When access is already present, NET_STAT fires at once and the request time is not
        // stamped.
        if (hasUsageAccess(context)) {
            EventCenter.getInstance().sendEventWithData(EventId.NET_STAT, null);
            return;
        }

        int totalRefuseCount = 3;
        int refuseTime = GlobalPrefs.getInstance().getInt("net_stat_refuse_time");
        // The limit blocks only when the count is greater than 3, so a count of exactly 3 still
        // proceeds.
        if (refuseTime > totalRefuseCount && !debugMode) {
            TLog.i("TrafficStatManager", "refuse net com.tencent.base.stat perm too many times, total:" + totalRefuseCount);
            StatUtil.reportEvent("refuse_net_stat");
            return;
        }

        // A server-side switch per game id can disable the whole request path outside debug mode.
        boolean enable = StatUtil.isSwitchOn("enable_net_stat", HostConfig.gameId);
        if (!enable && !debugMode) {
            TLog.i("TrafficStatManager", "TrafficStatManager disabled by server");
            return;
        }

        // The time is stamped only after every check passes, and the throttle at the top reads
        // this value.
        GlobalPrefs.getInstance().putLong("last_request_net_stat_perm" , System.currentTimeMillis());
    }

    public static void onUsageAccessResult(Activity activity, int requestCode) {
        // Only request code 12345 is handled, and NET_STAT is posted only when access is now
        // granted.
        if (12345 != requestCode) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !hasUsageAccess(activity)) {
            return;
        }

        EventCenter.getInstance().sendEventWithData(EventId.NET_STAT, (Object)null);
    }
}
