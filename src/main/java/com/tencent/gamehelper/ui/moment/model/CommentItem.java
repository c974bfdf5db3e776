/*
 * Holds one comment with its author, its reply target and its nested replies. It is parsed from
 * server JSON, written back with genJSONObject, or built locally as a draft for a new comment or
 * reply. rootCommentId links each reply to the comment it belongs under; it comes from the caller
 * or the parent, never from JSON.
 */
package com.tencent.gamehelper.ui.moment.model;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.moment2.comment.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem implements Serializable {
    public long commentId;
    public String f_userExtInfo;
    public long feedId;
    public int gameId;
    public String links;
    public long replyCommentId;
    public String text;
    public String timeDesc;
    /**
     * 0 marks a top-level comment; replies carry the id of their root comment.
     */
    public long rootCommentId = 0;
    public UserInfo user = new UserInfo();
    public UserInfo replyUser = new UserInfo();
    public long time = 0;
    public int isLike = 0;
    /**
     * Counts are kept as the strings received, not as numbers.
     */
    public String likeTotal = "0";
    public String replyTotal = "0";
    public List<CommentItem> replyList = new ArrayList();

    /**
     * Parses a top-level comment, whose root id is 0.
     */
    public static CommentItem initFromJson(JSONObject jsonObject) {
        return initFromJson(jsonObject, 0L);
    }

    /**
     * rootCommentId is a parameter. Each entry of subCommentList is parsed recursively with this
     * comment's id as its root, so comment 500 gives each of its direct replies rootCommentId 500.
     */
    public static CommentItem initFromJson(JSONObject jsonObject, long rootCommentId) {
        CommentItem commentItem = new CommentItem();
        commentItem.commentId = JsonUtil.optLong(jsonObject, "commentId");
        commentItem.feedId = JsonUtil.optLong(jsonObject, "feedId");
        commentItem.rootCommentId = rootCommentId;
        commentItem.replyCommentId = JsonUtil.optLong(jsonObject, "replyCommentId");
        commentItem.gameId = jsonObject.optInt("gameId");
        commentItem.text = jsonObject.optString("text");
        commentItem.links = jsonObject.optString("links");
        commentItem.time = JsonUtil.optLong(jsonObject, "time");
        commentItem.timeDesc = jsonObject.optString("timeDesc");
        commentItem.user = UserInfo.initFromJson(jsonObject.optJSONObject("userInfo"));
        commentItem.replyUser = UserInfo.initFromJson(jsonObject.optJSONObject("replyUserInfo"));
        commentItem.isLike = jsonObject.optInt("isLike");
        commentItem.likeTotal = jsonObject.optString("likeTotal");
        // The JSON key subCommentTotal fills replyTotal.
        commentItem.replyTotal = jsonObject.optString("subCommentTotal");
        JSONArray optJSONArray = jsonObject.optJSONArray("subCommentList");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                commentItem.replyList.add(initFromJson(optJSONArray.optJSONObject(i), commentItem.commentId));
            }
        }
        UserInfo userInfo = commentItem.user;
        // Copies the author's ext info, or "" when user is null.
        commentItem.f_userExtInfo = userInfo == null ? "" : userInfo.f_userExtInfo;
        return commentItem;
    }

    /**
     * Writes the comment and its replies to JSON. The rootCommentId key is written here, but
     * initFromJson takes the root from its argument instead.
     */
    public JSONObject genJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", this.commentId);
            jsonObject.put("feedId", this.feedId);
            jsonObject.put("rootCommentId", this.rootCommentId);
            jsonObject.put("gameId", this.gameId);
            jsonObject.put("text", this.text);
            jsonObject.put("links", this.links);
            jsonObject.put("time", this.time);
            jsonObject.put("timeDesc", this.timeDesc);
            jsonObject.put("isLike", this.isLike);
            jsonObject.put("likeTotal", this.likeTotal);
            jsonObject.put("subCommentTotal", this.replyTotal);
            // The author object is written only when its roleId is nonzero or gameId is 1001 or
            // 107; otherwise the "userInfo" key is left out.
            if (this.user.roleId != 0 || this.gameId == 1001 || this.gameId == 107) {
                jsonObject.put("userInfo", this.user.genJSONObject());
            }
            jsonObject.put("replyCommentId", this.replyCommentId);
            // The reply target follows the same rule as the author.
            if (this.replyUser.roleId != 0 || this.gameId == 1001 || this.gameId == 107) {
                jsonObject.put("replyUserInfo", this.replyUser.genJSONObject());
            }
            // Replies are written recursively; the array is present even when empty.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < this.replyList.size(); i++) {
                jsonArray.put(this.replyList.get(i).genJSONObject());
            }
            jsonObject.put("subCommentList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds a new top-level comment draft: commentId and rootCommentId stay 0, and replyUser
     * stays a fresh UserInfo.
     */
    public static final CommentItem initFromUser(UserInfo userInfo, long feedId, int gameId) {
        CommentItem commentItem = new CommentItem();
        commentItem.feedId = feedId;
        commentItem.gameId = gameId;
        commentItem.user = userInfo;
        return commentItem;
    }

    /**
     * Builds a reply draft for a target comment. The target's id fills both commentId and
     * replyCommentId, and the target's author becomes replyUser. The root is the target's root if
     * it is positive, otherwise the target itself. So replying to top comment 500 (root 0) gives
     * root 500, and replying to 501 (root 500) also gives 500.
     */
    public static final CommentItem initFromReplyUser(UserInfo userInfo, CommentItem commentItem) {
        CommentItem commentItem2 = new CommentItem();
        commentItem2.commentId = commentItem.commentId;
        commentItem2.feedId = commentItem.feedId;
        commentItem2.gameId = commentItem.gameId;
        commentItem2.user = userInfo;
        commentItem2.replyCommentId = commentItem.commentId;
        commentItem2.replyUser = commentItem.user;
        long rootCommentId = commentItem.rootCommentId;
        if (rootCommentId > 0) {
            commentItem2.rootCommentId = rootCommentId;
        } else {
            commentItem2.rootCommentId = commentItem.commentId;
        }
        return commentItem2;
    }

    /**
     * Forward JSON names the feed id "momentId", and the user is parsed from the same object;
     * commentId stays 0.
     */
    public static CommentItem initFromForwardJson(JSONObject jsonObject) {
        CommentItem commentItem = new CommentItem();
        commentItem.feedId = JsonUtil.optLong(jsonObject, "momentId");
        commentItem.gameId = jsonObject.optInt("gameId");
        commentItem.text = jsonObject.optString("text");
        commentItem.links = jsonObject.optString("links");
        commentItem.time = JsonUtil.optLong(jsonObject, "time");
        commentItem.timeDesc = jsonObject.optString("timeDesc");
        commentItem.user = UserInfo.initFromForwardJson(jsonObject);
        return commentItem;
    }
}
