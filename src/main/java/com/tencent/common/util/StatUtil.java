/*
 * Sends custom key-value events to the MTA StatService, using the context held by
 * AppContextHolder. Single-event overloads end in reportEvent(String, Properties), and timed-event
 * overloads end in the begin/end pair. A timed event needs both a begin call and an end call with
 * the same event id. Per-game switches are read as booleans from a private preferences file, keyed
 * by switch name and game id.
 */
package com.tencent.common.util;

import android.content.Context;

import com.tencent.stat.StatService;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Properties;

/**
 * Custom event reports to MTA. Events without properties are sent with an empty set.
 */
public class StatUtil {

    /**
     * This is the name of the private SharedPreferences file that isSwitchOn reads.
     */
    private static final String SWITCH_PREFS = "stat_switches";

    private static Context context() {
        return AppContextHolder.getContext();
    }

    public static Properties createProperties() {
        return new Properties();
    }

    public static Properties newProperties() {
        return new Properties();
    }

    public static void reportEvent(String eventId, Properties properties) {
        // A null set is replaced by a new empty Properties, so the service always receives a set.
        StatService.trackCustomKVEvent(context(), eventId, properties == null ? new Properties() : properties);
    }

    public static void reportEvent(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    /**
     * @param value sent as the event's "value" property
     */
    public static void reportEvent(String eventId, boolean value) {
        Properties properties = new Properties();
        // The value is stored as "true" or "false", since Properties values are strings.
        properties.setProperty("value", String.valueOf(value));
        reportEvent(eventId, properties);
    }

    public static void report(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    public static void report(String eventId, Properties properties) {
        reportEvent(eventId, properties);
    }

    public static void report(String eventId, boolean value) {
        reportEvent(eventId, value);
    }

    public static void trackEvent(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    public static void trackEvent(String eventId, Properties properties) {
        reportEvent(eventId, properties);
    }

    public static void onEvent(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    public static void reportClick(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    public static void reportSimpleEvent(String eventId) {
        reportEvent(eventId, (Properties) null);
    }

    // ---- timed events: the time between begin and end is reported ----

    public static void beginTimedEvent(String eventId, Properties properties) {
        // Null is replaced the same way as in reportEvent; the end call with this event id closes
        // the timing.
        StatService.trackCustomBeginKVEvent(context(), eventId, properties == null ? new Properties() : properties);
    }

    public static void endTimedEvent(String eventId, Properties properties) {
        StatService.trackCustomEndKVEvent(context(), eventId, properties == null ? new Properties() : properties);
    }

    public static void trackBegin(String eventId, Properties properties) {
        beginTimedEvent(eventId, properties);
    }

    public static void trackEnd(String eventId, Properties properties) {
        endTimedEvent(eventId, properties);
    }

    public static void startEvent(String eventId, Properties properties) {
        beginTimedEvent(eventId, properties);
    }

    public static void endEvent(String eventId, Properties properties) {
        endTimedEvent(eventId, properties);
    }

    // ---- per-game switches ----

    /**
     * @return the key of a per-game value, e.g. "httpdns_1001"
     */
    public static String buildKey(String name, long gameId) {
        // The parts are joined with '_' and no padding, so "pay" with 7 gives "pay_7", and a
        // negative id keeps its sign, as in "pay_-7".
        return name + "_" + gameId;
    }

    /**
     * @return whether the named switch is on for the game; switches are off until set
     */
    public static boolean isSwitchOn(String name, long gameId) {
        // A missing key reads as false; the preferences are looked up by name on each call, with
        // no cached copy here.
        return context().getSharedPreferences(SWITCH_PREFS, Context.MODE_PRIVATE).getBoolean(buildKey(name, gameId), false);
    }
}
