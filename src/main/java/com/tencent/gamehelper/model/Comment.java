/*
 * Holds one comment on an information item, stored as a database row through DBItem. It is filled
 * from one of two server JSON shapes: the JSONObject constructor reads a nested
 * "userinfo"/"custom" shape, and parseComment reads a flat one. Replies are kept as a JSON array
 * string in f_subCommentInfos. joinSubComment and removeSubComment rewrite that string, and
 * getSubCommentList turns its leading entries back into Comment objects through parseComment.
 * deepClone copies the object through Java serialization, so if any reachable field holds a value
 * that cannot be serialized, it returns null.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.information.comment.util.CommentConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends DBItem implements Serializable
{
    private static final long serialVersionUID = -1834377115069491270L;
    /**
     * The table description is derived from this class by DBItem.initAutoDBInfo, and CREATE_TABLE
     * is built from it. This works because static fields initialise in declaration order, so
     * dbInfo is set before getCreateSql reads it.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(Comment.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);
    public Object extra;
    public String f_commentId; //评论id
    public long f_iInfoId; //该评论所在的资讯id
    public long f_roleId; //用户所在角色id
    public String f_userId; //用户id
    public String f_content; //评论内容
    /**
     * f_id is the only field marked as primary key, with an empty default, while getWhereArgs
     * names f_commentId instead.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id; //主键
    public boolean f_isHotComment; //是否为热评
    public long f_commentTime; //评论时间
    public String f_userName; //用户昵称
    public String f_userIcon; //用户头像
    public String f_subCommentInfos; //子评论

    public int f_isNew; //是否为新增评论
    public long f_replyRoleId;
    public String f_replyNickName;
    public String f_reviewedName; // 评论回复
    public long f_reviewedId; // 被回复用户id
    public long f_replyUserId; // 回复的用户id
    public String f_reviewedContent; // 被回复内容
    public String f_targetId;
    public String f_serverName; // 区服名
    public String f_roleName; // 角色名
    public String f_roleJob; // 角色职业
    public String f_parentCommentId; // 所属的父评论id
    public int f_moreReply; // 是否有更多回复
    public String f_subReplyCommentId; // 二级评论的id
    public String f_areaName; // 大区名字
    public String f_roleLevel; // 角色等级
    public boolean f_isGood;  // 是否已经赞了
    public int f_goodAmount;  // 赞的数量
    public int f_replyVest; //回复人的马甲标识
    public int f_vest; // 马甲标识
    public String f_userLevel; // 用户等级
    public String f_roleDesc; //角色描述
    public String f_support;
    public int f_supportColor;
    public String f_vipTips; // vip标识
    public String f_color; // 用户名颜色
    public String f_border; // 头像边框
    public int f_sex; // 用户性别
    public int f_online; // 在线状态
    public int f_jumpType; // 角色跳转类型
    public int f_replyJumpType; // 回复人跳转类型
    public String f_userExtInfo; // 用户扩展信息
    public int f_type; // 列表中的条目类型
    public String f_roleIcon; // 角色头像
    public String f_replyRoleName; // 被回复角色名
    public ArrayList<AppContact.MedalInfo> medalInfos; // 勋章
    public int f_starNum; // 动态等级
    public int showReplyNum; //展示回复的条数
    public int f_totalReplyNum;
    public List<Comment> subCommentList;

    public Comment(){

    }

    /**
     * A null object leaves every field at its Java default. Missing string keys become "" through
     * optString. "time" is multiplied by 1000, so a value of 1500 is stored as 1500000.
     */
    public Comment(JSONObject jsonobj){
        if (jsonobj != null){
            f_commentId = jsonobj.optString("id");
            f_content = jsonobj.optString("content");
            f_commentTime = JsonUtil.optLong(jsonobj, "time") * 1000;
            f_goodAmount = jsonobj.optInt("up");
            f_reviewedContent = jsonobj.optString("reviewedContent");
            f_targetId = jsonobj.optString("targetid");
            f_isGood = jsonobj.optBoolean("isgood");
            f_roleDesc = jsonobj.optString("roleDesc");

            // "custom" holds a JSON document encoded as a string. If it fails to parse, the user
            // id, reply name and reply id keep their defaults and the rest of the parse continues.
            String custom = jsonobj.optString("custom");
            if (!TextUtils.isEmpty(custom)) {
                try {
                    JSONObject customObj = new JSONObject(custom);
                    f_userId = customObj.optString("userId", "");
                    f_reviewedName = customObj.optString("replyName");
                    f_reviewedId = JsonUtil.optLong(customObj,"replyRoleId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Without "userinfo", the icon, nickname and medal fields stay null rather than "",
            // and f_sex stays 0.
            JSONObject userObj = jsonobj.optJSONObject("userinfo");
            if (userObj != null) {
                f_userIcon = userObj.optString("head");
                f_userName = userObj.optString("nick");
                f_sex = userObj.optInt("gender");
                medalInfos = MedalInfoParser.parse(userObj.optJSONArray("achis"));
            }
            f_userExtInfo = jsonobj.optString("userExtInfo");
        }
    }

    /**
     * Returns null for null input. The keys differ from the constructor: "message" instead of
     * "content" and "likes" instead of "up". "time" is stored unscaled, and "like" counts as liked
     * only when it equals 1.
     */
    public static Comment parseComment(JSONObject json){
        Comment comment = null;
        if (json != null){
            comment =  new Comment();
            // The has() check keeps f_targetId null, not "", when the key is absent.
            if(json.has("targetid"))
                comment.f_targetId = json.optString("targetid");
            comment.f_commentId = json.optString("commentId");
            comment.f_content = json.optString("message");
            comment.f_commentTime = JsonUtil.optLong(json, "time");
            comment.f_userName = json.optString("nickname");
            comment.f_userIcon = json.optString("avatar");
            comment.f_subCommentInfos = json.optString("subCommentInfos");
            comment.f_userId = json.optString("userId");
            comment.f_goodAmount = json.optInt("likes");
            comment.f_isGood = json.optInt("like") == 1;
            comment.f_roleId = JsonUtil.optLong(json,"roleId");
            comment.f_roleName = json.optString("roleName");
            comment.f_roleLevel = json.optString("level");
            comment.f_areaName = json.optString("areaName");
            comment.f_serverName = json.optString("serverName");
            comment.f_roleJob = json.optString("roleJob");
            comment.f_replyNickName = json.optString("friendNickname");
            comment.f_replyRoleId = JsonUtil.optLong(json,"friendRoleId");

            // The replying user's id is taken from the nested "friendInfo" object first.
            JSONObject friendInfoJsonObject = json.optJSONObject("friendInfo");
            if (friendInfoJsonObject != null) {
                comment.f_replyUserId = JsonUtil.optLong(friendInfoJsonObject,"userId");
                comment.f_replyVest = friendInfoJsonObject.optInt("vest");
                comment.f_replyJumpType = friendInfoJsonObject.optInt("jumpType");
            }
            // A zero id, whether "friendInfo" was absent or held 0, falls back to the top-level
            // "friendUserId".
            if (comment.f_replyUserId == 0) {
                comment.f_replyUserId = json.optLong("friendUserId");
            }
            comment.f_parentCommentId = json.optString("parentId");
            comment.f_moreReply = json.optInt("more");
            comment.f_iInfoId = JsonUtil.optLong(json,"iInfoId");
            comment.f_subReplyCommentId = json.optString("replyCommentId");
            comment.f_sex = json.optInt("sex");
            // Every comment built here is flagged as new, whatever the JSON says.
            comment.f_isNew = 1;
            comment.f_support = json.optString("support");
            comment.f_supportColor = json.optInt("supportColor");
            comment.f_vipTips = json.optString("v");
            comment.f_color = json.optString("color");
            comment.f_border = json.optString("border");
            comment.f_vest = json.optInt("vest");
            comment.f_userLevel = json.optString("userLevel");
            comment.f_roleDesc = json.optString("roleDesc");
            comment.f_online = json.optInt("online");
            comment.f_jumpType = json.optInt("jumpType");
            comment.f_userExtInfo = json.optString("userExtInfo");
            comment.medalInfos = MedalInfoParser.parse(json.optJSONArray("achis"));
            comment.f_starNum = json.optInt("starNum");
        }

        return comment;
    }

    // 添加子评论
    public void joinSubComment(Comment subComment){
        // Only the keys written here survive a later getSubCommentList round trip. Avatar, time,
        // likes and the rest come back empty or 0.
        JSONObject subInfo = new JSONObject();
        try {
            subInfo.put("roleId",subComment.f_roleId);
            subInfo.put("userId",subComment.f_userId);
            subInfo.put("message",subComment.f_content);
            subInfo.put("friendUserId",subComment.f_replyUserId);
            subInfo.put("parentId",subComment.f_parentCommentId);
            subInfo.put("commentId",subComment.f_commentId);
            subInfo.put("nickname",subComment.f_userName);
            subInfo.put("friendRoleId",subComment.f_replyRoleId);
            subInfo.put("friendNickname",subComment.f_replyNickName);
            subInfo.put("replyCommentId",subComment.f_subReplyCommentId);


            JSONArray subCommentJsonObject;
            if(TextUtils.isEmpty(f_subCommentInfos)){
                subCommentJsonObject = new JSONArray();
            }else{
                // A malformed stored string throws JSONException, which is caught, so the reply is
                // not added and f_subCommentInfos stays unchanged.
                subCommentJsonObject = new JSONArray(f_subCommentInfos);
            }

            // The new reply is placed first and the old entries after it, so joining C to [A, B]
            // gives [C, A, B].
            JSONArray tempArray = new JSONArray();
            tempArray.put(subInfo);
            for(int i = 0;i < subCommentJsonObject.length();i++){
                JSONObject object = subCommentJsonObject.optJSONObject(i);
                tempArray.put(object);
            }

            f_subCommentInfos = tempArray.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every entry whose commentId equals cmid, so duplicates all go. A null or empty cmid
     * does nothing.
     */
    public void removeSubComment(String cmid){
        if (!TextUtils.isEmpty(cmid)) {
            try {
                JSONArray subCommentJsonArray;
                if (TextUtils.isEmpty(f_subCommentInfos)) {
                    subCommentJsonArray = new JSONArray();
                } else {
                    subCommentJsonArray = new JSONArray(f_subCommentInfos);
                }
                JSONArray temp = new JSONArray();
                for (int i = 0; i < subCommentJsonArray.length(); i++) {
                    JSONObject obj = subCommentJsonArray.optJSONObject(i);
                    if (!cmid.equals(obj.optString("commentId"))) {
                        temp.put(obj);

                    }

                }
                // Removing the last reply stores "[]", not an empty string. getSubCommentList then
                // returns an empty list instead of null.
                f_subCommentInfos = temp.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    /**
     * The row id is not kept: the argument is discarded here and getRowId always returns 0.
     */
    @Override
    public void setRowId(long id) {

    }

    @Override
    public long getRowId() {
        return 0;
    }

    @Override
    public String[] getWhereArgs() {
        // Returns the column name f_commentId itself, not the comment's id value.
        return new String[]{"f_commentId"};
    }

    /**
     * 深度复制
     */
    public Object deepClone() {
        // 将对象写到流里
        ByteArrayOutputStream bo=new ByteArrayOutputStream();
        // Writing this object and reading it back produces a separate copy of the whole object
        // graph, including subCommentList and medalInfos. Any IOException or
        // ClassNotFoundException is caught and the method falls through to return null, so callers
        // must check the result.
        ObjectOutputStream oo = null;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            // 从流里读出来
            ByteArrayInputStream bi=new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi=new ObjectInputStream(bi);
            try{
                return (oi.readObject());
            }catch (ClassNotFoundException e){
                e.printStackTrace();
            }finally{
                // oi is closed here because the outer finally only closes bo and oo.
                if(oi != null){
                    oi.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bo != null){
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oo != null){
                try {
                    oo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取子评论 json 里面的对象 为List
     */
    public static  List<Comment> getSubCommentList(Comment currentComment){
        // Returns null when no replies are stored. It returns an empty list when the stored string
        // is "[]" or cannot be parsed, since every exception is silently swallowed after the list
        // is created.
        List<Comment> tmpSubCommentList = null;
        if (!TextUtils.isEmpty(currentComment.f_subCommentInfos)) {
            tmpSubCommentList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(currentComment.f_subCommentInfos);

                // f_totalReplyNum counts all stored replies, even though only the first showNum
                // are turned into objects.
                currentComment.f_totalReplyNum = jsonArray.length();
                // A showReplyNum of 0 means no limit has been set yet, so it is filled once from
                // CommentConfig and kept on the comment for later calls.
                if (currentComment.showReplyNum == 0){
                    currentComment.showReplyNum = CommentConfig.getShowReplyNum();
                }

                // With 2 stored replies and a limit of 3, only 2 are parsed; showReplyNum stays 3,
                // so later calls show more replies once they are joined.
                int showNum = currentComment.showReplyNum;
                if (showNum > jsonArray.length()){
                    showNum = jsonArray.length();
                }

                JSONObject tmpJsonObject = null;
                // Entries are parsed in stored order, which is newest first because joinSubComment
                // prepends.
                for(int i=0; i < showNum;i++){
                    tmpJsonObject = jsonArray.optJSONObject(i);
                    tmpSubCommentList.add(Comment.parseComment(tmpJsonObject));
                }
            }catch (Exception e){

            }
        }

        return tmpSubCommentList;
    }
    @Override
    public String toString() {
        // Gson writes every non-transient field, including the nested subCommentList and whatever
        // object extra holds.
        String jsonString = "";
        Gson gson = new Gson();
        jsonString += gson.toJson(this);

        return jsonString;
    }
}
