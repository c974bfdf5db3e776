/*
 * Fetches a per-user chat menu from the server and caches it in global preferences.
 * requestChatMenu builds a JSON request carrying the current user id, attaches a new
 * ChatMenuCallback and sends it asynchronously. On success the callback stores the "menu" string
 * under a key ending in the user id, so each user keeps a separate entry. Failures are only
 * logged.
 */
package com.tencent.story.home

import com.tencent.common.log.TLog
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.netscene.SceneCenter
import com.tencent.gamehelper.netscene.base.JsonRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequestListener
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.gamehelper.utils.CommonUtils
import org.json.JSONObject

object ChatMenuOfCommunityManager {
    private class ChatMenuCallback : ProtocolRequestListener {
        override fun onSuccess(cmd: String, request: ProtocolRequest<*, *>, response: ProtocolResponse) {
            // The cast assumes the response data is a JSONObject; any other type throws inside the
            // callback.
            val data = response.data as JSONObject
            TLog.d("ChatMenuOfCommunityManager", "success: $data")
            // When the field is absent nothing is written, so an earlier cached menu survives.
            if (data.has("menu")) {
                val menuStr = data.optString("menu", "")
                GlobalPrefs.getInstance().putString("KEY_CHATROLE_MENU" + CommonUtils.getCurrentUserId(), menuStr)
            }
        }

        override fun onFailure(cmd: String, request: ProtocolRequest<*, *>, response: ProtocolResponse) {
            TLog.d("ChatMenuOfCommunityManager", "requestChatContactGroupData error code:" + response.returnCode + " msg:" + response.message)
        }
    }

    fun requestChatMenu() {
        val req = JsonRequest.JsonRequestBuilder()
                .setCmd("/game/chatmenuofcommunity")
                .putParam("userId", CommonUtils.getCurrentUserId())
                .setListener(ChatMenuCallback())
                .buildRequest()
        SceneCenter.getInstance().sendAsync(req)
    }
}
