/*
 * One user action record that is both a database row and a report payload: the @Column fields are
 * persisted by the table layer, while only the @Expose fields are serialized into the events that
 * ReportScene sends. The no-arg constructor fills the time, client and account fields from the
 * clock, the device brand and AccountMgr. The fluent setters then fill the feed-specific fields,
 * each returning this so calls can be chained. actionTime is kept for the cache alone and has no
 * @Expose, so it never reaches the server.
 */
package com.tencent.gamehelper.statistics.app;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.manager.AccountMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Table(version = 4)
public class Behavior {

    @PrimaryKey(strategy = 3)
    public long _id;
    /**
     * Stored under the column name action_t, which COLUMN_ACTION_TIME repeats for the age query in
     * BehaviorCacheManager; the two strings must stay equal or the outdated-row delete matches the
     * wrong column.
     */
    @Column(name = "action_t")
    private long actionTime;

    @Expose
    @Column
    public int iAppid = 1;

    /**
     * 事件时间
     */
    @Expose
    @Column
    public String dtEventTime = "";

    /**
     * feed 的id
     */
    @Expose
    @Column
    public String sFeedId = "";

    /**
     * 用户动作类型
     */
    @Expose
    @Column
    private int iActionType;

    @Expose
    @Column
    public int iClientType;

    /**
     * 用户端版本号
     */
    @Expose
    @Column
    public int iClientVersion;

    @Expose
    @Column
    public String iDeviceType = "";

    @Expose
    @Column
    public String sSubId = "";

    /**
     * feed 内容类型
     */
    @Expose
    @Column
    private int iFeedType;

    /**
     * 子引用类型
     */
    @Expose
    @Column
    public String iSubType = "";

    /**
     * 外引用类型
     */
    @Expose
    @Column
    public String iExtType = "";

    /**
     * 推荐算法 id
     */
    @Expose
    @Column
    public String sRecommendedAlgorithmID = "";

    /**
     * 推荐队列 id
     */
    @Expose
    @Column
    public String sRecommendedID = "";

    @Expose
    @Column
    public String openid = "";

    @Expose
    @Column
    public String sUserId = "";

    @Expose
    @Column
    public String sUin = "";

    @Expose
    @Column
    public String sWechatId = "";

    @Expose
    @Column
    public String sExt1 = "";

    @Expose
    @Column
    public String sExt2 = "";

    @Expose
    @Column
    public String sExt3 = "";

    @Expose
    @Column
    public String sExt4 = "";

    @Expose
    @Column
    public long iExt1;

    @Expose
    @Column
    public long iExt2;

    @Expose
    @Column
    public long iExt3;

    @Expose
    @Column
    public long iExt4;

    /**
     * 一级位置
     */
    @Expose
    @Column
    public int iPos1;

    /**
     * 二级位置
     */
    @Expose
    @Column
    public int iSubPos2;

    /**
     * 三级位置
     */
    @Expose
    @Column
    public int iSubPos3;

    /**
     * 四级位置
     */
    @Expose
    @Column
    public int iSubPos4;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final String COLUMN_ACTION_TIME = "action_t";

    public Behavior() {
        init();
    }

    private void init() {
        iAppid = 1;
        // used by the cache to drop outdated entries
        actionTime = System.currentTimeMillis();
        // Formats the creation time as yyyy-MM-dd HH:mm:ss text in the device time zone;
        // setEventTime overwrites it using the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String str = format.format(new Date(System.currentTimeMillis()));
        dtEventTime = str;
        iClientVersion = 1;
        iClientType = 1;
        // Platform brand string, stored in the String column iDeviceType.
        iDeviceType = android.os.Build.BRAND;
        // String concatenation turns the user id into text, e.g. 12345 becomes "12345".
        sUserId = "" + AccountMgr.getInstance().getMyselfUserId();
        AccountMgr.PlatformAccountInfo pfAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // With no platform account info, sUin keeps its empty default rather than becoming null.
        if (pfAccountInfo != null) {
            sUin = pfAccountInfo.uin;
        }
        sWechatId = "";
        openid = "";
    }

    /**
     * Runs the no-arg setup first so every default exists, then overwrites the feed type, action
     * and feed id.
     */
    public Behavior(FeedsType feedsType, AppActionType action, String feedId, long moduleId, String appId, long platformAppId) {
        this();

        iFeedType = feedsType.getTypeId();
        iActionType = action.getActionId();
        this.sFeedId = feedId;
        Gson gson = new Gson();
        // Logs the record with a plain Gson, which unlike ReportScene does not filter by @Expose.
        String report = gson.toJson(this);
        TLog.d("Behavior", report);
    }

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * Each setter stores its value and returns this, so a record can be built in one chained
     * expression before it is handed to sendReport.
     */
    public Behavior setAppActionType(AppActionType action) {
        this.iActionType = action.getActionId();
        return this;
    }

    public Behavior setFeedType(FeedsType feedsType) {
        this.iFeedType = feedsType.getTypeId();
        return this;
    }

    public Behavior setAppid(int appId) {
        this.iAppid = appId;
        return this;
    }

    public Behavior setFeedId(String feedId) {
        this.sFeedId = feedId;
        return this;
    }

    /**
     * Takes epoch milliseconds and replaces dtEventTime with the same pattern the constructor
     * writes, so the report can carry when the action happened rather than when the record was
     * built.
     */
    public Behavior setEventTime(long eventTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String str = format.format(new Date(eventTime));
        dtEventTime = str;
        return this;
    }

    public Behavior setSubId(String subId) {
        this.sSubId = subId;
        return this;
    }

    public Behavior setSubType(String subType) {
        this.iSubType = subType;
        return this;
    }

    public Behavior setExtType(String extType) {
        this.iExtType = extType;
        return this;
    }

    public Behavior setPos1(int pos1) {
        this.iPos1 = pos1;
        return this;
    }

    public Behavior setSubPos2(int pos2) {
        this.iSubPos2 = pos2;
        return this;
    }

    public Behavior setSubPos3(int pos3) {
        this.iSubPos3 = pos3;
        return this;
    }

    public Behavior setSubPos4(int pos4) {
        this.iSubPos4 = pos4;
        return this;
    }

    public Behavior setRecommendedAlgorithmID(String algorithmID) {
        this.sRecommendedAlgorithmID = algorithmID;
        return this;
    }

    public Behavior setRecommendedID(String recommendedID) {
        this.sRecommendedID = recommendedID;
        return this;
    }

    /**
     * setExt1 to setExt4 are overloaded on String and long: the argument type picks the column, so
     * setExt1("7") fills sExt1 while setExt1(7) widens the int to long and fills iExt1.
     */
    public Behavior setExt1(String exti) {
        this.sExt1 = exti;
        return this;
    }

    public Behavior setExt2(String exti) {
        this.sExt2 = exti;
        return this;
    }

    public Behavior setExt3(String exti) {
        this.sExt3 = exti;
        return this;
    }

    public Behavior setExt4(String exti) {
        this.sExt4 = exti;
        return this;
    }

    public Behavior setExt1(long exti) {
        this.iExt1 = exti;
        return this;
    }

    public Behavior setExt2(long exti) {
        this.iExt2 = exti;
        return this;
    }

    public Behavior setExt3(long exti) {
        this.iExt3 = exti;
        return this;
    }

    public Behavior setExt4(long exti) {
        this.iExt4 = exti;
        return this;
    }
}
