/*
 * Sends home-page events through EventReporter. Each public method builds a property set tagged
 * with the "homepage" module and adds the user id as text when it takes one. It then passes that
 * set with a fixed event id to report, which uses the application context from GameConfig.
 */
package com.tencent.gamehelper.statistics;

import com.tencent.gamehelper.config2.GameConfig;

import java.util.Properties;

/**
 * Reports of the personal home page: opening the drawer and the role manager.
 */
public class StatReporter {

    private static final String MOD_HOME_PAGE = "homepage";

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private StatReporter() {
    }

    private static void report(String eventId, Properties prop) {
        EventReporter.sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }

    public static void reportDrawerOpened() {
        report("HOMEPAGE_DRAWER_OPEN", EventReporter.newProperties(MOD_HOME_PAGE));
    }

    public static void reportDrawerOpenedBy(long userId) {
        Properties prop = EventReporter.newProperties(MOD_HOME_PAGE);
        prop.put("userId", "" + userId);
        report("HOMEPAGE_DRAWER_OPEN_BY", prop);
    }

    public static void reportRoleManageSelf(long userId) {
        Properties prop = EventReporter.newProperties(MOD_HOME_PAGE);
        prop.put("userId", "" + userId);
        report("HOMEPAGE_ROLE_MANAGE_SELF", prop);
    }

    public static void reportRoleManageOther() {
        report("HOMEPAGE_ROLE_MANAGE_OTHER", EventReporter.newProperties(MOD_HOME_PAGE));
    }
}
