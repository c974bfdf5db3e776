/*
 * Sends collector click statistics. Each public report method puts the click source's display text
 * under the key "source" in a Properties object. It then passes that object with a fixed event id
 * to `reportEvent`, which logs it verbosely and hands it to `StatUtil.report`. An Exception raised
 * while reporting is logged, not rethrown, so callers in UI code keep running.
 */
package com.tencent.qt.sns.activity.collector;

import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;

import java.util.Properties;

public class CollectorReportHelper {
    private static final String logTag = String.format("%s|CollectorReportHelper", "collector");

    /**
     * The text of each constant is the value recorded under "source". For example,
     * `CS_BADGE_GROUP_LIST` reports its badge-list text.
     */
    public static enum ClickSource {
        CS_HOME("收藏家详情"),
        CS_NEW_BADGE_DIALOG("新徽章提示"),
        CS_ROLE_TAB("角色"),
        CS_WARE_HOUSE("仓库"),
        CS_SERIES("系列详情"),
        CS_BADGE_GROUP_LIST("徽章列表"),
        CS_BADGE_GROUP_DIALOG("徽章详情");

        private final String text;
        ClickSource(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Logs the event id and properties before reporting them, so each report can be traced in the
     * verbose log.
     */
    private static void reportEvent(String id, Properties kvListProperties) {
        TLog.v(logTag, String.format("[MTA] %s = %s", id, kvListProperties));
        StatUtil.report(id, kvListProperties);
    }

    /**
     * 收藏家_查看徽章列表按钮点击
     */
    public static void reportBadgeListClick(ClickSource type) {
        try {
            Properties properties = new Properties();
            // A null source throws here. The exception is caught below and logged, and nothing is
            // reported.
            properties.setProperty("source", type.getText());
            reportEvent("收藏家_查看徽章列表按钮点击", properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * 收藏家_设置徽章按钮点击
     */
    public static void reportSetBadgeClick(ClickSource type) {
        try {
            Properties properties = new Properties();
            properties.setProperty("source", type.getText());
            reportEvent("收藏家_设置徽章按钮点击", properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * 收藏家_查看徽章详情
     */
    public static void reportBadgeDetailClick(ClickSource type) {
        try {
            Properties properties = new Properties();
            properties.setProperty("source", type.getText());
            reportEvent("收藏家_查看徽章详情", properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * 收藏家_分享徽章按钮点击
     */
    public static void reportBadgeShareClick(ClickSource type) {
        try {
            Properties properties = new Properties();
            properties.setProperty("source", type.getText());
            reportEvent("收藏家_分享徽章按钮点击", properties);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }
}
