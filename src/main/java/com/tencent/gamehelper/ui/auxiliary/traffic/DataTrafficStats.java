/*
 * Measures this app's own network traffic since a given start time through the system
 * NetworkStatsManager, split into Wi-Fi and mobile totals in bytes. Every public total goes
 * through queryUsage, which sums received plus sent bytes over the buckets whose uid is the
 * calling process's uid. Mobile usage is keyed by subscriber id. When either SIM slot yields a
 * subscriber id, the two slots are queried and summed. Otherwise the default subscriber id from
 * TelephonyManager is used.
 */
package com.tencent.gamehelper.ui.auxiliary.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.SimCardUtil;

@RequiresApi(api = Build.VERSION_CODES.M)
public class DataTrafficStats {

    private final NetworkStatsManager networkStatsManager;
    private Context context;

    /**
     * The context is kept for the later SIM and telephony lookups, while the stats service is
     * fetched once here.
     */
    public DataTrafficStats(Context context){
        this.context = context;
        networkStatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    /**
     * Both halves count only default-state buckets, so 3 MB of Wi-Fi plus 2 MB of mobile returns 5
     * MB, expressed in bytes.
     */
    public long getTotalUsage(long startTime) {
        return getWifiUsage(startTime, true) + getMobileUsage(startTime, true);
    }

    public long getWifiUsage(long startTime, boolean fromDefaultNetwork){
        return queryUsage(ConnectivityManager.TYPE_WIFI, startTime, "", fromDefaultNetwork);
    }

    public long getMobileUsage(long startTime, boolean fromDefaultNetwork){
        // Slot indexes 0 and 1 are mapped to subscription ids first, and those are then mapped to
        // subscriber ids.
        int sub1 = SimCardUtil.getSubId(0, context);
        int sub2 = SimCardUtil.getSubId(1, context);
        String subid1 = SimCardUtil.getSubscriberId(sub1, context);
        String subid2 = SimCardUtil.getSubscriberId(sub2, context);
        String subid = getSubscriberId2();
        long defaultUsage = queryUsage(ConnectivityManager.TYPE_MOBILE, startTime, subid, fromDefaultNetwork);
        long sub1Usage = 0;
        long sub2Usage = 0;
        // defaultUsage is the result only when neither slot has a subscriber id; otherwise it is
        // just logged. For example, with subid1 empty and subid2 set, the total is the query for
        // the empty id plus the query for subid2.
        long totalUsage = defaultUsage;
        // With dual SIM info available, sum the usage of both subscriptions instead of the default one
        if (!TextUtils.isEmpty(subid1) || !TextUtils.isEmpty(subid2)) {
            sub1Usage = queryUsage(ConnectivityManager.TYPE_MOBILE, startTime, subid1, fromDefaultNetwork);
            sub2Usage = queryUsage(ConnectivityManager.TYPE_MOBILE, startTime, subid2, fromDefaultNetwork);
            totalUsage = sub1Usage + sub2Usage ;
        }
        TLog.i("GetDataTraffic", "sub1:" + sub1 + ", subid1:" + subid1 + ", sub2:" + sub2 + ", subid2:" + subid2 + ", sub1Usage:" + sub1Usage
                + ", sub2Usage:" + sub2Usage + "， subid:" + subid + ", defaultUsage:" + defaultUsage);
        return totalUsage;
    }

    /**
     * The window runs from startTime to the current time. If the query or iteration throws, the
     * exception is logged and whatever was summed before the failure is returned, which is 0 if
     * nothing was summed.
     */
    private long queryUsage(int networkType, long startTime,  String subscriberId, boolean fromDefaultNetwork) {
        NetworkStats networkStats = null;
        long totalUsage = 0;
        try {
            long endTime = System.currentTimeMillis();
            networkStats = networkStatsManager.querySummary(networkType, subscriberId, startTime, endTime);
            do {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                networkStats.getNextBucket(bucket);
                // In a do-while, continue jumps to the loop condition, so skipped buckets still
                // advance the iteration rather than looping forever.
                if (bucket.getUid() != android.os.Process.myUid()) {
                    continue;
                }

                // With fromDefaultNetwork only STATE_DEFAULT buckets are summed; without it,
                // buckets of any state are added.
                if (fromDefaultNetwork) {
                    if (bucket.getState() == NetworkStats.Bucket.STATE_DEFAULT) {
                        totalUsage += bucket.getRxBytes() + bucket.getTxBytes();
                    } else {
                        continue;
                    }

                } else {
                    totalUsage += bucket.getRxBytes() + bucket.getTxBytes();
                }

                TLog.i("GetDataTraffic", "networkType:" + networkType + ", state:" + bucket.getState() + ", uid:" + bucket.getUid()
                        + ", usage:" + totalUsage + ", com.tencent.base.stat interval:" + (endTime - startTime));
            } while (networkStats.hasNextBucket());
        } catch (Exception e) {
            TLog.e("GetDataTraffic", "", e);
        } finally {
            // The stats handle is closed whether the summation finished or threw.
            if (networkStats != null) {
                networkStats.close();
            }
        }
        return totalUsage;
    }

    /**
     * Returns the empty string when the telephony lookup throws, for example a SecurityException
     * when phone-state permission is missing.
     */
    public String getSubscriberId2() {
        String subscriberId = "";
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        } catch (Throwable e) {
            TLog.i("GetDataTraffic","", e);
        }
        return subscriberId;
    }
}
