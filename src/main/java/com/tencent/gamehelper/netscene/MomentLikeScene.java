/*
 * Sends a like change for a moment to "/moment/like" and, on success, mirrors it locally. It looks
 * up the cached feed item, applies the like toggle with the same ids, saves the item and posts
 * ON_STG_FEED_LIKE_MOD. On failure it shows the server message as a toast. The request params
 * double as the state the response handler reads back.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点赞
 */
public class MomentLikeScene extends DeprecatedNetScene {
    /**
     * Keys and value types here must match the casts in onNetEnd: roleId and momentId are boxed as
     * Long, and type as Integer.
     */
    protected Map<String, Object> params = new HashMap<>();
    /**
     * Kept outside params so it is not sent, but it is used when updating the local like list.
     */
    private String nickname;

    public MomentLikeScene(int gameId, long userId, String nickname, long roleId, long momentId, int type) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("roleId", roleId);
        params.put("momentId", momentId);
        params.put("type", type);
        this.nickname = nickname;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/like";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        if (code == 0 && errCode == 0) {
            // The casts hold because the constructor put long and int primitives, which autobox to
            // Long and Integer; putting another type under these keys would throw
            // ClassCastException here.
            long roleId = (long) params.get("roleId");
            // userId is parsed back from its string form via JsonUtil.toLong rather than cast.
            long userId = JsonUtil.toLong(String.valueOf(params.get("userId")));
            long momentId = (long) params.get("momentId");

            FeedItem feedItem = FeedManager.getInstance().getItemById(momentId);
            // A moment not found through FeedManager is left alone; no storage write or event
            // happens.
            if (feedItem != null) {
                feedItem.addOrRemoveLike((int) params.get("type"), userId, roleId, nickname);

                // Saved first, then announced, so the stored copy already holds the change when
                // the event fires.
                FeedStorage.getInstance().addOrUpdate(feedItem, false);

                //通知UI
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_LIKE_MOD, feedItem);
            }
        } else {
            // Any non-zero code or errCode shows errMsg, and the cached item is not touched.
            TGTToast.showToast(errMsg);
        }
        return 0;
    }
}
