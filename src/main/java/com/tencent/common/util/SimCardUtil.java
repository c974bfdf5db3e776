package com.tencent.common.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Subscriptions of the SIM slots.
 */
public class SimCardUtil {

    /**
     * @return the subscription id of the SIM in the slot, -1 when the slot is empty or unreadable
     */
    public static int getSubId(int slot, Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
            return info == null ? -1 : info.getSubscriptionId();
        } catch (SecurityException e) {
            return -1;
        }
    }

    /**
     * @return the subscriber id (IMSI) of the subscription, null when it cannot be read
     */
    public static String getSubscriberId(int subId, Context context) {
        if (subId < 0) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.createForSubscriptionId(subId).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
