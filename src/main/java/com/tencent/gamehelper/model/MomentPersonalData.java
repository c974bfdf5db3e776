/*
 * Stored profile data for a user's moments page, built from a server JSON object and written out
 * by toString as Gson JSON. Rows carry their id in f_id, while getWhereArgs names f_userId as the
 * identifying field.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MomentPersonalData extends DBItem {
    
    public static DBInfo dbInfo = initAutoDBInfo(MomentPersonalData.class);
    
    public static String CREATE_TABLE = getCreateSql(dbInfo);
    
    @DBFieldAnnotation(defValue = "", primaryKey = 1)
    public long f_id;
    public String f_userId;
    public String f_name;      //用户昵称
    public String f_avatar;    //用户头像
    public String f_describe;  //个人签名
    public String f_background;//背景图
    public String f_userLevel; //用户等级
    public String f_border;    //头像边框
    public String f_nickNameColor;  //昵称颜色
    public String f_vipTips;
    public int f_sex;          //性别
    public int f_visitCount;   //访问数
    public int f_jumpType;     //点击头像是否跳转
    public int f_canAdd;       //能否添加好友.1可以，0不可以
    public String f_canAddTip; //添加失败提示

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowId) {
        this.f_id = rowId;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public String[] getWhereArgs() {
        String[] whereArgs = new String[1];
        whereArgs[0] = "f_userId";
        return whereArgs;
    }
    
    /**
     * userId comes from the caller, not from the JSON, so the response is stored under whichever
     * user was passed in. A null json gives null.
     */
    public static MomentPersonalData initFromJson(JSONObject json, String userId){
        if (json == null) return null;
        
        MomentPersonalData data = new MomentPersonalData();
        
        data.f_userId = userId;
        // Absent string keys become empty strings and absent int keys become 0, so a missing
        // canAdd reads as cannot add.
        data.f_name = json.optString("nickname");
        data.f_avatar = json.optString("avatar");
        data.f_describe = json.optString("desc");
        data.f_background = json.optString("bgPic");
        data.f_userLevel = json.optString("userLevel");
        data.f_border = json.optString("border");
        data.f_sex = json.optInt("sex");
        data.f_vipTips = json.optString("v");
        data.f_nickNameColor = json.optString("color");
        // f_visitCount is not read in this method and stays 0 on this path.
        data.f_jumpType = json.optInt("jumpType");
        data.f_canAdd = json.optInt("canAdd");
        data.f_canAddTip = json.optString("canAddTip");
        
        return data;
    }
    
    @Override
    public String toString() {
        Gson gson = new Gson();
        return "" + gson.toJson(this);
    }
}
