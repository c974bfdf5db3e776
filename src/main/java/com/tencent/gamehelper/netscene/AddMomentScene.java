/*
 * Publishes a new moment and, on success, asks the server for that moment's full detail instead of
 * building it locally. The constructors flatten their arguments into one params map. Optional
 * values (syncFriendFeed, from, topicId, the at-user list) are added only when present. The id
 * list is serialized to JSON text and the at-user list to comma-separated text. onNetEnd reads
 * gameId, userId and roleId back from the same map to build the follow-up MomentDetailScene.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMomentScene extends DeprecatedNetScene {
    /**
     * onNetEnd casts entries back by type: gameId as int, userId as String, roleId as Long.
     * Storing a different type under these keys breaks those casts.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * @param forwardId 被转发的动态id
     */
    public AddMomentScene(String userId, int gameId, long roleId, int secret, int type,
                          String text, String content, String links, int forwardId, long[] cleIds,
                          ArrayList<Long> atUserList, Integer syncFriendFeed, Integer from, String topicId, String topicName) {
        this.params.put("userId", userId);
        this.params.put("gameId", gameId);
        this.params.put("roleId", roleId);
        this.params.put("secret", secret);
        this.params.put("type", type);
        this.params.put("text", text);
        this.params.put("content", content);
        this.params.put("links", links);
        this.params.put("forwardId", forwardId);
        if (syncFriendFeed != null){
            this.params.put("syncFriendFeed", syncFriendFeed.intValue());
        }
        if(from != null){
            this.params.put("from", from.intValue());
        }
        // topicId is sent under the key "lotteryId", and only when it is non-empty.
        if (!TextUtils.isEmpty(topicId)) {
            this.params.put("lotteryId", topicId);
        }
        // cleIds must be non-null. Its ids are copied in order, and an empty array serializes to
        // "[]".
        JSONArray jsonArray = new JSONArray();
        int index = 0;
        while (index < cleIds.length) {
            jsonArray.put(cleIds[index]);
            index += 1;
        }
        // Joins the ids with commas, for example [11, 22, 33] becomes "11,22,33". A null or empty
        // list leaves the atUserList key out.
        if(atUserList != null && atUserList.size() > 0) {
            StringBuilder atStr = new StringBuilder(""+String.valueOf(atUserList.get(0)));
            for(int i=1;i<atUserList.size();i++){
                atStr.append("," + String.valueOf(atUserList.get(i)));
            }
            this.params.put("atUserList", atStr.toString());
        }
        this.params.put("cleIds", jsonArray.toString());
        // labels is always sent, as an empty string when there is no topic name.
        this.params.put("labels", topicName == null ? "" : topicName);
    }

    /**
     * @param forwardId 被转发的动态id
     */
    public AddMomentScene(String userId, int gameId, long roleId, int secret, int type,
                          String text, String content, String links, int forwardId, long[] cleIds,
                          ArrayList<Long> atUserList, String topicId){
        // Passes null for syncFriendFeed, from and topicName, so those keys are omitted and labels
        // is sent empty.
        this(userId, gameId, roleId, secret, type, text, content, links, forwardId, cleIds, atUserList, null, null, topicId,null);
    }

    public AddMomentScene(String userId, int gameId, long roleId, int secret, int type,
                          String text, String content, String links, int forwardId, long[] cleIds,
                          ArrayList<Long> atUserList, String topicId,String topicName){
        // Same as the shorter form, but keeps topicName so it is sent as labels.
        this(userId, gameId, roleId, secret, type, text, content, links, forwardId, cleIds, atUserList, null, null, topicId, topicName);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/add";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        if (0 == i && 0 == subCode) {
            //成功
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                long momentId = JsonUtil.getLong(data, "momentId");
                // A zero momentId in the response skips the follow-up fetch.
                if (0 != momentId) {
                    // MomentDetailScene puts its second argument under "userId" and its third
                    // under "roleId". The parsed userId and the stored roleId therefore end up
                    // under the same keys they were sent with here. isNewItem=true makes that
                    // scene raise ON_STG_FEED_ITEM_ADD.
                    MomentDetailScene getMomentDetail = new MomentDetailScene(
                            (int)params.get("gameId")
                            , JsonUtil.parseLong((String)params.get("userId"))
                            , ((Long)params.get("roleId"))
                            , momentId
                            , true
                            , true);
                    //从服务端获取最新数据，只有在它被回调成功后才发送事件
                    NetSceneQueue.getInstance().sendAsync(getMomentDetail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
