/*
 * Wraps three medal endpoints around BaseRequester.requestWithParamBuilder. Each method builds its
 * parameters with ParamsBuilder and passes a parser that turns the raw response into the typed
 * result. The caller's callbacks are handed through unchanged. onFailed defaults to a no-op, and
 * the class holds no state, so calls are independent of each other.
 */
package com.tencent.story.medal

import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONArray
import org.json.JSONObject

/**
 * 勋章网络接口
 **/
internal class MedalNetApi {

    /**
     * allownachi
     */
    internal fun allowNachi(userId: Long, onSuccess: (ownedMedalInfo: OwnedMedalInfo) -> Unit,
                            onFailed: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
        val apiName = "/user/allownachi"
        // The response is cast to a nullable JSONObject, and OwnedMedalInfo.fromJson builds the
        // result from it.
        BaseRequester.requestWithParamBuilder<OwnedMedalInfo>(
                apiName,
                ParamsBuilder.buildParams {
                    put("userId", userId)
                },
                { _, _, resp ->
                    OwnedMedalInfo.fromJson(resp as JSONObject?)
                },
                onSuccess, onFailed)
    }

    /**
     * setdisplayachi
     *
     */
    internal fun setDisplayAchi(userId: Long, ids: String, onSuccess: (subject: Int) -> Unit, onFailed: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
        val apiName: String = "/user/setdisplayachi"
        // The response body is ignored. The parser always returns 1, so onSuccess receives 1
        // whenever the requester reports success.
        BaseRequester.requestWithParamBuilder<Int>(

                apiName,
                ParamsBuilder.buildParams {
                    put("userId", userId)
                    put("ids", ids)
                },
                { _, _, resp ->
                    1
                },
                onSuccess, onFailed)
    }

    /**
     * receivereward
     */
    internal fun receiveReward(itemId: Long, id: Long,
                               onSuccess: (rewardList: ArrayList<GetMedalDialog.GiftData>) -> Unit,
                               onFailed: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
        val apiName = "/user/receivereward"
        // Each object in the response array becomes a GiftData made of icon, name and desc.
        // optString yields an empty string for any missing key.
        BaseRequester.requestWithParamBuilder<ArrayList<GetMedalDialog.GiftData>>(

                apiName,
                ParamsBuilder.buildParams {
                    // The user id comes from the signed-in account rather than from a parameter.
                    put("userId", AccountMgr.getInstance().myselfUserId)
                    // An itemId of 0 falls back to id. For example, itemId=0 with id=42 sends
                    // itemId=42 and id=42, while itemId=7 with id=42 sends 7 and 42.
                    if (itemId == 0L) {
                        put("itemId", id)
                    } else {
                        put("itemId", itemId)
                    }
                    put("id", id)
                },
                { _, _, resp ->
                    (resp as JSONArray?)?.mapJsonObjects { gift ->
                        GetMedalDialog.GiftData(
                                gift.optString("icon"),
                                gift.optString("name"),
                                gift.optString("desc"))
                    } as ArrayList<GetMedalDialog.GiftData>
                },
                onSuccess, onFailed)
    }
}
