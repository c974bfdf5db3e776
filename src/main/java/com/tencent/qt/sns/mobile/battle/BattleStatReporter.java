/*
 * Sends battle-record UI events through StatUtil, each carrying a Properties map whose optional
 * "type" entry tells which option the user chose.
 */
package com.tencent.qt.sns.mobile.battle;

import android.text.TextUtils;

import com.tencent.common.util.StatUtil;

import java.util.Properties;

public class BattleStatReporter {

    /**
     * The "type" property is attached only when type is non-empty, so the event is still reported
     * without it.
     */
    public static void reportHomeIconClick(String type) {
        Properties props = new Properties();
        if (!TextUtils.isEmpty(type))
            props.setProperty("type", type);
        StatUtil.reportEvent("手游战绩_战绩首页_图标查看", props);
    }

    /**
     * type must be non-null here, since Properties.setProperty throws NullPointerException on a
     * null value.
     */
    public static void reportWeaponCategorySwitch(String type) {
        Properties props = new Properties();
        props.setProperty("type", type);
        StatUtil.reportEvent("手游战绩_枪械数据_枪械分类切换", props);
    }

    public static void reportDataDimensionSwitch(String type) {
        Properties props = new Properties();
        props.setProperty("type", type);
        StatUtil.reportEvent("手游战绩_枪械数据_数据维度切换", props);
    }
}
