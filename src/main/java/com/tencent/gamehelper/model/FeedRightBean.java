/*
 * Holds the moment-publishing rights of the current account as integer codes. They are kept both
 * as the raw JSON array string f_whitelist, a stored field, and as feedRightList in memory. parse
 * builds an instance from a server response, and parseRightArray rebuilds the in-memory list from
 * f_whitelist. The has* methods are membership checks on that list.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发朋友圈权限的数据结构
 */
public class FeedRightBean extends DBItem {

    /**
     * 视频
     */
    public final static int TYPE_PUB_MOMENT_VIDEO = 1;
    /**
     * 长稿
     */
    public final static int TYPE_PUB_MOMENT_LONG_ARTICLE = 2;
    /**
     * 敏感词干预
     */
    public final static int TYPE_PUB_REPORT_SUPPER_ADMIN = 3;
    /***系统干预**/
    public final static int TYPE_PUB_REPORT_ADMIN = 4;

    /***等级限制**/
    public final static int TYPE_PUB_MOMENT_NO_LEVEL_LIMIT = 5;
    /***实验性标签**/
    public final static int TYPE_PUB_MOMENT_LABEL = 6;
    /***抽奖设置**/
    public final static int TYPE_PUB_LOTTERY_SETTING = 7;
    /***抽奖设置-话题**/
    public final static int TYPE_PUB_LOTTERY_SETTING_TOPIC = 8;
    /***圈子推荐（外显标签）*/
    public final static int TYPE_PUB_MOMENT_INTRODUCE = 14;

    /**
     * dbInfo must be initialized before CREATE_TABLE, which reads it.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(FeedRightBean.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_Id = -1;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long id) {
        this.f_Id = id;
    }

    @Override
    public long getRowId() {
        return f_Id;
    }

    @Override
    public String[] getWhereArgs() {
        // A row is matched by the f_userid column.
        return new String[]{"f_userid"};
    }

    public long f_userid;
    public String f_whitelist;
    /**
     * parseRightArray appends without clearing, so a second call duplicates codes. The membership
     * checks give the same answers either way.
     */
    public ArrayList<Integer> feedRightList = new ArrayList<Integer>(0);

    /**
     * Same as hasRightBytype(TYPE_PUB_MOMENT_LABEL).
     */
    public boolean hasLabRight() {

        if (feedRightList == null || feedRightList.isEmpty()) {
            return false;
        }

        for (Integer i : feedRightList) {
            if (i != null && i == TYPE_PUB_MOMENT_LABEL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as hasRightBytype(TYPE_PUB_MOMENT_INTRODUCE).
     */
    public boolean hasRecommRight() {

        if (feedRightList == null || feedRightList.isEmpty()) {
            return false;
        }

        for (Integer i : feedRightList) {
            if (i != null && i == TYPE_PUB_MOMENT_INTRODUCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an empty list and skips null elements.
     */
    public boolean hasRightBytype(int type) {

        if (feedRightList == null || feedRightList.isEmpty()) {
            return false;
        }

        for (Integer i : feedRightList) {
            if (i != null && i == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * f_userid comes from the platform account and stays 0 when there is none. getJSONArray throws
     * when "whiteList" is missing. That is caught and leaves f_whitelist null and the list empty.
     * Empty strings are skipped, so ["1","","6"] gives [1,6] and hasLabRight returns true.
     */
    public static FeedRightBean parse(JSONObject jsonBody) {

        FeedRightBean bean = new FeedRightBean();

        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (accountInfo != null) {
            bean.f_userid = JsonUtil.toInt(accountInfo.userId);
        }
        if (jsonBody != null) {

            try {
                JSONArray parseArray = jsonBody.getJSONArray("whiteList");
                if (parseArray != null) {
                    bean.f_whitelist = parseArray.toString();

                    for (int i = 0; i < parseArray.length() ; ++i) {
                        String rightType = parseArray.optString(i);
                        if (!TextUtils.isEmpty(rightType)) {
                            int v = JsonUtil.toInt(rightType);
                            bean.feedRightList.add(v);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bean;
    }

    /**
     * Rebuilds feedRightList from the stored f_whitelist. An empty f_whitelist adds nothing, and a
     * parse error stops at the failing point.
     */
    public void parseRightArray() {
        if (!TextUtils.isEmpty(f_whitelist)) {
            try {
                JSONArray jsonArray = new JSONArray(f_whitelist);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String rightType = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(rightType)) {
                            int v = JsonUtil.toInt(rightType);
                            feedRightList.add(v);
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    }

}
