/*
 * Wraps StatService custom key-value event reporting in two styles. The deprecated track methods
 * write a has_account flag into the caller's Properties, creating one if null, and log any
 * exception instead of throwing. The WithCommon methods build a new Properties from the caller's
 * entries followed by those of every registered provider. The caller's object is left untouched,
 * provider values win on a shared key, and exceptions reach the caller. All calls share one static
 * provider list.
 */
package com.tencent.wegame.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressWarnings({"deprecation", "unused"})
public class StatHelper {
    // Read in insertion order on each WithCommon call; only addProvider changes it.
    private static List<PropertiesProvider> providers = new ArrayList<>();

    // Only tested for emptiness: null or "" gives has_account=false, anything else true.
    private static String accountId;

    @Deprecated
    public static void trackBeginKVEvent(Context context, String intervalType, Properties properties) {
        try {
            if (properties == null) {
                properties = new Properties();
            }


            // A non-null argument is changed in place, so the caller's object keeps has_account
            // after the call.
            properties.setProperty("has_account", TextUtils.isEmpty(accountId) ? "false" : "true");
            StatService.trackCustomBeginKVEvent(context, intervalType, properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    @Deprecated
    public static void trackEndKVEvent(Context context, String intervalType, Properties properties) {
        try {

            if (properties == null) {
                properties = new Properties();
            }

            properties.setProperty("has_account", TextUtils.isEmpty(accountId) ? "false" : "true");
            StatService.trackCustomEndKVEvent(context, intervalType, properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    /** Reports the event with the common properties; see trackKVEventWithCommon. */
    public static void reportEvent(Context context, String eventId, Properties properties) {
        trackKVEventWithCommon(context, eventId, properties);
    }

    @Deprecated
    public static void trackKVEvent(Context context, String Eid, Properties properties) {
        try {

            if (properties == null) {
                properties = new Properties();
            }

            properties.setProperty("has_account", TextUtils.isEmpty(accountId) ? "false" : "true");
            StatService.trackCustomKVEvent(context, Eid, properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    public static void trackKVEventWithCommon(Context context, String eventId, Properties properties) {
        Properties commonProperties = collectCommonProperties();
        Properties newProperties = new Properties();
        mergeProperties(newProperties, properties);
        // Common entries are merged second so they overwrite the caller's: caller {page=home} with
        // provider {page=main, uid=1} gives {page=main, uid=1}.
        mergeProperties(newProperties, commonProperties);
        StatService.trackCustomKVEvent(context, eventId, newProperties);
    }

    public static void trackBeginKVEventWithCommon(Context context, String intervalType, Properties properties) {
        Properties commonProperties = collectCommonProperties();
        Properties newProperties = new Properties();
        mergeProperties(newProperties, properties);
        mergeProperties(newProperties, commonProperties);
        StatService.trackCustomBeginKVEvent(context, intervalType, newProperties);
    }

    // Same merge as trackBeginKVEventWithCommon; ends the timed event that one began.
    public static void trackEndKVEventWithCommon(Context context, String intervalType, Properties properties) {
        Properties commonProperties = collectCommonProperties();
        Properties newProperties = new Properties();
        mergeProperties(newProperties, properties);
        mergeProperties(newProperties, commonProperties);
        StatService.trackCustomEndKVEvent(context, intervalType, newProperties);
    }


    public interface PropertiesProvider {
        Properties getProperties();
    }

    // Every provider is called again each time; when two providers share a key, the one added
    // later wins.
    private static Properties collectCommonProperties() {
        Properties result = new Properties();
        for (PropertiesProvider provider : providers) {
            Properties temp = provider.getProperties();
            mergeProperties(result, temp);
        }
        return result;
    }

    private static void mergeProperties(Properties to, Properties from) {
        // A provider returning null, or a null caller argument, adds nothing.
        if (to == null || from == null) {
            return;
        }

        for (Object key : from.keySet()) {
            // Uses put rather than setProperty, so non-String keys and values are copied as they
            // are.
            to.put(key, from.get(key));
        }
    }

    // Duplicates are kept, so adding the same provider twice calls it twice per event.
    public static void addProvider(PropertiesProvider provider) {
        providers.add(provider);
    }
}
