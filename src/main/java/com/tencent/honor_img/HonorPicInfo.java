/*
 * Maps one database row through DBItem, keyed on f_id, and also carries an article of the
 * honor-time list. init(JSONObject) fills the article fields and copies the article's id and image
 * addresses into f_imageId and the image URL fields, so an article can be shown where a picture is
 * expected. convert() then builds an InformationBean from the article fields.
 */
package com.tencent.honor_img;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.InformationBean;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One honor screenshot of a battle, or one honor-time article; times are in milliseconds.
 */
public class HonorPicInfo extends DBItem {
    /**
     * Built once from this class's fields and handed out by getDBInfo() for every instance.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(HonorPicInfo.class);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_openId;
    public String f_battleId;
    public long f_roleId;
    public String f_roleName;
    public String f_heroIcon;
    public int f_heroId;
    public String f_heroName;
    public String f_imageId;
    public int f_imageType;
    public String f_imageUrl;
    public String f_imageSmallUrl;
    public long f_timeStamp;

    /**
     * Index in the list the picture is shown in; the preview opens at it.
     */
    public int postion;

    public long infoId;
    public String title;
    public String targetId;
    public int isNew;
    /**
     * Stays -1 unless init sees isNew 1 together with iCmtType 1.
     */
    public int commentNum = -1;

    /**
     * Reads an article item of the honor-time list.
     */
    public void init(JSONObject obj) {
        infoId = JsonUtil.getLong(obj, "iInfoId", -1);
        title = obj.optString("sTitle", "");
        targetId = obj.optString("iCmtAticleId");
        isNew = obj.optInt("isNew");
        if (isNew == 1 && obj.optInt("iCmtType") == 1) {
            commentNum = obj.optInt("comments");
        }
        // With the -1 passed above as the fallback, a missing iInfoId gives f_imageId "-1".
        f_imageId = String.valueOf(infoId);
        f_imageSmallUrl = obj.optString("sImageAbbrAddrMiddle", "");
        // Falls back to the middle address when sImageAbbrAddr is absent; with neither key, both
        // fields are empty strings.
        f_imageUrl = obj.optString("sImageAbbrAddr", f_imageSmallUrl);
        try {
            // A missing or malformed dtReleaseTime makes parse throw, which leaves f_timeStamp 0;
            // the text is read in the device's default time zone.
            f_timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(obj.optString("dtReleaseTime")).getTime();
        } catch (ParseException e) {
            f_timeStamp = 0;
        }
    }

    public InformationBean convert() {
        InformationBean bean = new InformationBean();
        bean.f_infoId = infoId;
        bean.f_title = title;
        bean.f_targetId = targetId;
        bean.f_isNew = isNew;
        bean.f_commentNum = commentNum;
        bean.f_icon = f_imageSmallUrl;
        return bean;
    }

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowId) {
        f_id = rowId;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{"f_imageId"};
    }
}
