/*
 * Holds one moment feed entry as a database row and builds it from the server's JSON. initFromJson
 * copies the scalar fields and keeps the like, comment, forward and topic lists as raw JSON
 * strings. parseFeedData later turns those strings into typed lists and builds the content, label
 * and score forms, parsing a forwarded feed the same way. The like and comment edit methods
 * rewrite only the raw strings and total strings, so the typed lists change only after the
 * matching parse method runs again. setAlter copies sections from another instance and shares that
 * instance's list objects.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.LikeItem;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.moment.model.FeedScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem extends DBItem implements Serializable {
    /**
     * Static initializers run in textual order, so dbInfo must stay above CREATE_TABLE, which
     * reads it.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(FeedItem.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * Stays -1 until setRowId stores the row id.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_Id = -1;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long id) {
        f_Id = id;
    }

    @Override
    public long getRowId() {
        return f_Id;
    }

    @Override
    public String[] getWhereArgs() {
        // Returns a column name, f_feedId, not a value.
        return new String[] {"f_feedId"};
    }

    public static final int CAN_ADD_FRIEND_FALSE = 0;
    public static final int CAN_ADD_FRIEND_TRUE = 1;

    private static final String TAG = "FeedItem";
    public long f_feedId;/*朋友圈id*/
    public long bookId;/*书虫id*/
    public int f_gameId; /*游戏id*/
    public long f_userId;/*用户id*/
    public long f_version;
    public long f_roleId;/*角色id*/
    public String f_name;/*角色昵称*/
    public int f_sex;/*角色性别*/
    public String f_desc;/*角色描述*/
    public String f_icon;/*角色icon*/
    public String f_border;/*角色头像框*/
    public String f_vipTips;/*角色vip图标*/
    public String f_nickNameColor;
    public String f_userLevel;/*用户等级*/
    public int f_jumpType;/*跳转类型*/
    public int f_canAdd;/*是否能加为好友*/
    public String f_secret;/* 打招呼话术 */
    public String f_relDesc;/* 关系文本提示 */
    public String f_source;/* 关注的来源*/
    public int f_type;/*类型*/
    public String f_text;
    public String f_corner;/*角标*/
    public String f_content;/*发表的内容*/
    public long f_time;/*发表时间*/
    public String f_timeDesc;/*时间描述*/
    public String f_likeList; /*点赞列表*/
    public String f_likeTotal; /*点赞总数*/
    public int f_isLike;/*是否赞过*/
    public String f_commentList; /*评论列表*/
    public String f_commentTotal; /*评论总数*/
    public String f_links;/*朋友圈图片列表*/
    public int f_onlineStatus;/*在线状态*/
    public String f_offlineTimeStr;/*离线时间*/
    public String f_forwardTotal; /*转发数*/
    public String f_forwardList;/*转发列表*/
    /**
     * parseFeedData builds this only while it is null, so a form set earlier survives later
     * reparsing.
     */
    public Object contentForm;
    public Object labelForm;
    public String f_forwardFeed;
    public String f_label;
    public String f_playNum; /* 中文播放次数 */
    public String f_topic; /*书虫话题列表*/
    public List<TopicItem> topicItems;
    public String f_shareUrl; /*分享链接*/
    public String f_score;/*分数面板 json*/
    public int isFromRecommend;
    /**
     * Filled by parseFeedData from f_forwardFeed. It stays as it was when that string is empty,
     * and becomes null when the string is not valid JSON.
     */
    public FeedItem forwardFeed;
    public String f_userExtInfo;//用户扩展信息内容
    public int f_isShowGZ;//是否显示用户的关注粉丝信息
    public String f_medalsJson;//勋章信息
    public String feedLabels;
    public String recommandAlg;//推荐算法
    public String recommandModel;//推荐算法模型
    public String recommandId;//推荐算法id
    public String recommandParm;//推荐算法参数
    public int f_recommand;
    public String f_userTitle;//用户头衔
    public String f_feedCircles;
    public int f_canReccoment;
    public int f_canSort;

    /**
     * Set at the end of initFromJson. getTopicId reads 0 while it is null.
     */
    public CircleLabel circleLabel; /*圈子标签*/

    public Map<String, Object> extra;

    public List<LikeItem> likeItems;

    public List<LikeItem> forwardItems;

    public List<CommentItem> commentItems;

    /**
     * The lists start empty and non-null so the parse methods can clear them without a null check.
     */
    public FeedItem() {
        likeItems = new ArrayList<>();
        forwardItems = new ArrayList<>();
        commentItems = new ArrayList<>();
        topicItems = new ArrayList<>();
        circleLabel = null;
        extra = new HashMap<>();
    }

    /**
     * Missing string keys become "" through optString and missing ints become 0. Only "online"
     * uses -1 as its default, so an absent online status differs from 0. No list is parsed here,
     * so callers must run parseFeedData before they read likeItems, commentItems or the forms.
     */
    public static FeedItem initFromJson(JSONObject jsonObject) {
        FeedItem feedItem = new FeedItem();
        feedItem.f_feedId = JsonUtil.getLong(jsonObject, "momentId");
        feedItem.bookId = jsonObject.optLong("bookId");
        feedItem.f_gameId = jsonObject.optInt("gameId");
        feedItem.f_userId = JsonUtil.getLong(jsonObject, "userId");
        feedItem.f_version = JsonUtil.getLong(jsonObject, "version");
        feedItem.f_roleId = JsonUtil.getLong(jsonObject, "roleId");
        feedItem.f_name = jsonObject.optString("name");
        feedItem.f_sex = jsonObject.optInt("sex");
        feedItem.f_desc = jsonObject.optString("desc");
        feedItem.f_icon = jsonObject.optString("icon");
        feedItem.f_border = jsonObject.optString("border");
        feedItem.f_vipTips = jsonObject.optString("v");
        feedItem.f_nickNameColor = jsonObject.optString("color");
        feedItem.f_userLevel = jsonObject.optString("userLevel");
        feedItem.f_jumpType = jsonObject.optInt("jumpType");
        feedItem.f_canAdd = jsonObject.optInt("canAdd");
        feedItem.f_secret = jsonObject.optString("secret");
        feedItem.f_relDesc = jsonObject.optString("relDesc");
        feedItem.f_source = jsonObject.optString("source");
        feedItem.f_type = jsonObject.optInt("type");
        feedItem.f_text = jsonObject.optString("text");
        feedItem.f_corner = jsonObject.optString("corner");
        feedItem.f_content = jsonObject.optString("content");
        feedItem.f_time = JsonUtil.getLong(jsonObject, "time");
        feedItem.f_timeDesc = jsonObject.optString("timeDesc");
        feedItem.f_likeList = jsonObject.optString("likeList");
        feedItem.f_likeTotal = jsonObject.optString("likeTotal");
        feedItem.f_isLike = jsonObject.optInt("isLike");
        feedItem.f_commentList = jsonObject.optString("commentList");
        feedItem.f_commentTotal = jsonObject.optString("commentTotal");
        feedItem.f_links = jsonObject.optString("links");
        feedItem.f_onlineStatus = jsonObject.optInt("online", -1);
        feedItem.f_offlineTimeStr = jsonObject.optString("offlineTime");
        feedItem.f_forwardTotal = jsonObject.optString("forwardTotal");
        feedItem.f_forwardList = jsonObject.optString("forwardList");
        feedItem.f_forwardFeed = jsonObject.optString("oForwardMoment");
        feedItem.f_label = jsonObject.optString("label");
        feedItem.f_playNum = jsonObject.optString("playNum");
        feedItem.f_topic = jsonObject.optString("topic");
        feedItem.f_shareUrl = jsonObject.optString("shareUrl");
        feedItem.f_score = jsonObject.optString("score");
        feedItem.f_userExtInfo = jsonObject.optString("userExtInfo");
        feedItem.f_isShowGZ = jsonObject.optInt("isShowGZ", 0);
        feedItem.isFromRecommend = jsonObject.optInt("isFromRecommend");
        // f_medalsJson is set only when "achis" is a JSON array. If it is missing or of another
        // type, the field stays null.
        JSONArray achisJsonArray = jsonObject.optJSONArray("achis");
        if(achisJsonArray != null) {
            feedItem.f_medalsJson = achisJsonArray.toString();
        }
        feedItem.feedLabels = jsonObject.optString("labels");
        feedItem.f_recommand = jsonObject.optInt("isReco");
        feedItem.f_userTitle = jsonObject.optString("identity", "");
        feedItem.f_feedCircles = jsonObject.optString("cleInfos");
        // Runs after every other field is assigned, because it receives the whole item.
        feedItem.circleLabel = CircleLabel.getForm(feedItem);
        return feedItem;
    }

    public ArrayList<AppContact.MedalInfo> getMedalInfos()
    {
        // Parses f_medalsJson again on every call, and the value may be null when the JSON had no
        // "achis" array.
        return MedalInfoParser.parse(f_medalsJson);
    }

    public long getTopicId() {
        return circleLabel != null ? circleLabel.circleId : 0;
    }

    /**
     * Cuts the raw like and comment lists down to their first likeLimit or commentLimit entries,
     * but only when the reported total is above the limit. For example, with likeLimit 3, a total
     * of "10" and five stored likes, the first three remain. With a total of "2", all five remain.
     * The typed lists are not touched. A JSONException in the like step, such as from an empty
     * f_likeList, skips the comment step.
     */
    public void refreshDisplayData(int likeLimit, int commentLimit) {
        try {
            // When the total is not numeric, the count defaults to limit+1, which forces the trim.
            long likeCount = likeLimit+1;
            if (JsonUtil.isNumeric(f_likeTotal)) {
                likeCount = JsonUtil.toLong(f_likeTotal);
            }

            if (likeCount > likeLimit) {
                JSONArray likeItems = new JSONArray(f_likeList);
                JSONArray newLikeItems = new JSONArray();
                for (int i = 0; i < likeItems.length() && i < likeLimit; ++i) {
                    newLikeItems.put(likeItems.getJSONObject(i));
                }
                f_likeList = newLikeItems.toString();
            }
            long commentCount = commentLimit+1;
            if (JsonUtil.isNumeric(f_commentTotal)) {
                commentCount = JsonUtil.toLong(f_commentTotal);
            }
            if (commentCount > commentLimit) {
                JSONArray commentItems = new JSONArray(f_commentList);
                JSONArray newCommentItems = new JSONArray();
                for (int i = 0; i < commentItems.length() && i < commentLimit; ++i) {
                    newCommentItems.put(commentItems.getJSONObject(i));
                }
                f_commentList = newCommentItems.toString();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Deprecated
    public void updateFromContent(JSONObject contentJson) {}

    public FeedItem parseFeedData() {
        // Tag 1 parses likes, forwards and comments.
        return parseFeedData(1);
    }

    /**
     * Tag 1 parses likes, forwards and comments. Tag 2 parses likes and forwards, and tag 3 parses
     * comments only. Any other tag skips all three lists. Topics, the label form and the score
     * form are rebuilt on every call whatever the tag.
     */
    public FeedItem parseFeedData(int tag) {

        if (tag == 1 || tag == 2) {
            parseLikeList();

            parseForwardList();
        }

        if (tag == 1 || tag == 3) {
            parseCommentList();
        }

        if (contentForm == null) {
            contentForm = FeedContentFactory.buildForm(this);
        }

        // Unlike contentForm, the label and score forms are replaced on each call.
        labelForm = FeedContentFactory.buildLabelForm(this);

        parseTopicList();

        scoreForm = FeedContentFactory.buildScoreForm(this);


        if (!TextUtils.isEmpty(f_forwardFeed)) {
            forwardFeed = initForward(this);
        }
        return this;
    }

    /**
     * Builds a fresh item from the forwarded JSON and parses it with tag 1. That item's own
     * non-empty f_forwardFeed is handled by the same path in its own parseFeedData.
     */
    private FeedItem initForward(FeedItem feedItem) {
        FeedItem forward = null;
        String forwardJsonStr = feedItem.f_forwardFeed;
        if (!TextUtils.isEmpty(forwardJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(forwardJsonStr);
                forward = FeedItem.initFromJson(jsonObject);
                forward.parseFeedData();
            } catch (JSONException e) {
                TLog.printStackTrace(e);
            }
        }
        return forward;
    }

    /**
     * Clears the list first so repeated calls do not duplicate entries. If one element fails, the
     * entries parsed before it stay in the list.
     */
    public void parseLikeList() {
        try {
            likeItems.clear();
            if (!TextUtils.isEmpty(f_likeList)) {
                JSONArray likeJsonArray = new JSONArray(f_likeList);
                for (int i = 0; i < likeJsonArray.length(); i++) {
                    JSONObject likeObject = likeJsonArray.getJSONObject(i);
                    LikeItem likeItem = new LikeItem(likeObject);
                    likeItems.add(likeItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward entries reuse LikeItem. As with likes, an empty string leaves the list empty.
     */
    public void parseForwardList() {
        try {
            forwardItems.clear();
            if (!TextUtils.isEmpty(f_forwardList)) {
                JSONArray forwardJsonArray = new JSONArray(f_forwardList);
                for (int i = 0; i < forwardJsonArray.length(); i++) {

                    JSONObject forwardObject = forwardJsonArray.getJSONObject(i);
                    LikeItem forwardItem = new LikeItem(forwardObject);
                    forwardItems.add(forwardItem);
                }
            }

        } catch (JSONException e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * Has no emptiness check, so an empty or invalid f_commentList throws. The exception is caught
     * and the list is left empty or partly filled. Every Exception type is caught, not only
     * JSONException.
     */
    public void parseCommentList() {
        try {
            commentItems.clear();
            JSONArray commentJsonArray = new JSONArray(f_commentList);
            for (int i = 0; i < commentJsonArray.length(); i++) {
                JSONObject commentObject = commentJsonArray.getJSONObject(i);
                CommentItem commentItem = CommentItem.initFromJson(commentObject);
                commentItems.add(commentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are swallowed silently, and an empty f_topic leaves topicItems empty.
     */
    public void parseTopicList() {
        try {
            topicItems.clear();
            JSONArray topicJsonArray = new JSONArray(f_topic);
            for (int i = 0; i < topicJsonArray.length(); i++) {
                JSONObject topicObject = topicJsonArray.getJSONObject(i);
                TopicItem topicItem = new TopicItem(topicObject);
                topicItems.add(topicItem);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tag 1 copies all three sections, tag 2 likes, tag 3 comments and tag 4 forwards. Forwards
     * use tag 4 here, while in parseFeedData tag 2 covers them.
     */
    public void setAlter(FeedItem alter, int tag) {
        if (tag == 1 || tag == 2) {
            setLike(alter);
        }
        if (tag == 1 || tag == 4) {
            setForward(alter);
        }
        if (tag == 1 || tag == 3) {
            setComment(alter);
        }
    }

    /**
     * Assigns alter's list reference, so both items then share one likeItems list. A later
     * parseLikeList on either item clears and refills it for both.
     */
    public void setLike(FeedItem alter) {
        f_isLike = alter.f_isLike;
        f_likeTotal = alter.f_likeTotal;
        f_likeList = alter.f_likeList;
        likeItems = alter.likeItems;
    }

    /**
     * Copies the total and the typed list reference, which is shared as in setLike. The raw
     * f_forwardList string is not copied.
     */
    public void setForward(FeedItem alter) {
        f_forwardTotal = alter.f_forwardTotal;
        forwardItems = alter.forwardItems;
    }

    public void setComment(FeedItem alter) {
        f_commentTotal = alter.f_commentTotal;
        f_commentList = alter.f_commentList;
        commentItems = alter.commentItems;
    }

    /**
     * With isLike 0, every raw entry whose userId matches is dropped. With any other value, a new
     * entry is appended without checking for an existing one. f_isLike and the total are updated
     * even when the raw list fails to parse. A total of "5" becomes "6" on a like, and "0" clamps
     * to "0" on an unlike. A non-numeric total is left unchanged. likeItems is not refreshed.
     */
    public void addOrRemoveLike(int isLike, long userId, long roleId, String userName) {
        try {
            JSONArray likeArray = new JSONArray(f_likeList);
            if (isLike == 0) {
                JSONArray newLikeArray = new JSONArray();
                for (int i = 0; i < likeArray.length(); i++) {
                    JSONObject item = likeArray.getJSONObject(i);
                    long itemUserId = JsonUtil.getLong(item, "userId");
                    if (itemUserId != userId) {
                        newLikeArray.put(item);
                    }
                }
                likeArray = newLikeArray;

            } else {
                JSONObject likeRole = new JSONObject();
                likeRole.put("roleId", roleId);
                likeRole.put("userId", userId);
                likeRole.put("name", userName);
                likeArray.put(likeRole);
            }
            f_likeList = likeArray.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        f_isLike = isLike;

        if (JsonUtil.isNumeric(f_likeTotal)) {
            int delta = isLike == 0 ? -1 : 1;
            long count = JsonUtil.toLong(f_likeTotal);
            count += delta;
            f_likeTotal = count >= 0 ? count + "" : "0";
        }
    }

    /**
     * Mutates the caller's commentItem by setting its id before serializing it. A reply is counted
     * in the total but not added to the raw list. If f_commentList does not parse, the method
     * returns before changing either the list or the count.
     */
    public void addComment(long commentId, CommentItem commentItem) {
        JSONArray byMeCommentArray;
        try {
            byMeCommentArray = new JSONArray(f_commentList);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        commentItem.commentId = commentId;
        // 只把非回复的评论放入列表
        if (commentItem.replyCommentId == 0) {
            byMeCommentArray.put(commentItem.genJSONObject());
        }

        if (JsonUtil.isNumeric(f_commentTotal)) {
            long commentCount = JsonUtil.toLong(f_commentTotal);
            commentCount++;
            f_commentTotal = commentCount + "";
        }
        f_commentList = byMeCommentArray.toString();
    }

    /**
     * Drops every raw entry with the given commentId and subtracts one plus subCommentCount from
     * the total, clamped at zero. A total of "10" with a sub-count of "3" gives "7", and a total
     * of "2" with a sub-count of "5" gives "0". The total changes only when both strings are
     * numeric, but the list is rewritten either way.
     */
    public void deleteComment(long commentId, String subCommentCount) {
        try {
            JSONArray commentArray = new JSONArray(f_commentList);
            JSONArray newCommentArray = new JSONArray();
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject item = commentArray.getJSONObject(i);
                long tid = JsonUtil.getLong(item, "commentId");
                if (tid != commentId) {
                    newCommentArray.put(item);
                }
            }
            f_commentList = newCommentArray.toString();
            if (JsonUtil.isNumeric(f_commentTotal) && JsonUtil.isNumeric(subCommentCount)) {
                long c = JsonUtil.toLong(f_commentTotal);
                long subCount = JsonUtil.toLong(subCommentCount);
                f_commentTotal = (c - 1 - subCount) < 0 ? 0 + "" : c - 1 - subCount + "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析用户扩展信息中的游戏图标列表
    public static ArrayList<String> parseUerExtInfoToIconsUrl(String userExtInfo) {
        // Always returns a non-null list. It is empty for empty input, invalid JSON or a missing
        // "gameIconList", because optString yields "" and JSONArray then throws. Each element is
        // read with optString, so a non-string element is added as its string form.
        ArrayList<String> iconUrls = null;
        JSONArray iconArray = null;

        iconUrls = new ArrayList<String>(0);
        if (!TextUtils.isEmpty(userExtInfo)) {

            try {
                JSONObject jsonObject = new JSONObject(userExtInfo);
                if (jsonObject != null) {

                    String iconListStr = jsonObject.optString("gameIconList");
                    iconArray = new JSONArray(iconListStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (iconArray != null && iconArray.length() > 0) {
                for (int i = 0; i < iconArray.length(); i++) {
                    iconUrls.add(iconArray.optString(i));
                }
            }
        }

        return iconUrls;
    }


    //解析Labels字段
    public ArrayList<Integer> parseLables() {
        // Keeps only string elements of feedLabels and skips numbers, so ["3",4,"7"] gives [3,7].
        // Any exception ends parsing and returns the values collected so far.
        ArrayList<Integer> list = new ArrayList<Integer>(0);

        if (!TextUtils.isEmpty(feedLabels)) {
            try {
                JSONArray obj_array = new JSONArray(feedLabels);
                if (obj_array != null && obj_array.length() > 0) {
                    for (int i = 0; i < obj_array.length(); i++) {
                        Object tmp_obj = obj_array.get(i);
                        if (tmp_obj != null && tmp_obj instanceof String) {
                            int v = JsonUtil.toInt((String) tmp_obj);
                            list.add(v);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Being transient, this is skipped by Java serialization and by Gson in toString.
     * parseFeedData rebuilds it on each call.
     */
    public transient FeedScore scoreForm;

    public String toString() {
        // The Gson output includes the nested forwardFeed and all parsed lists, but not scoreForm.
        return "" + new Gson().toJson(this);
    }
}
