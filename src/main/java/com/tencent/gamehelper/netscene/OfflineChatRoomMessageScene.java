/*
 * Syncs offline chat-room messages for one group and stores those not already held locally. The
 * constructor reads the highest stored message id for the group, taken from the guest or host side
 * by type. It clears the group's offline-message flag in prefs and records a start time. onNetEnd
 * logs the round-trip time, filters and parses each returned message, and writes the new ones in
 * one batch.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室离线消息同步
 */
public class OfflineChatRoomMessageScene extends DeprecatedNetScene {
    private Map<String, Object> params;
    /**
     * Set in the constructor so onNetEnd can log how long the request took.
     */
    private long startTime;

    public OfflineChatRoomMessageScene(long groupId, int type) {
        params = new HashMap<String, Object>();

        long maxMsgId = 0;
        // Type 0 takes the guest-side maximum and type 1 the host-side one; any other type sends
        // maxMessageId 0.
        if (type == 0) {
            maxMsgId = MsgStorage.getInstance().getGroupMaxMsgIdWithGuest(groupId);
        } else if (type == 1) {
            maxMsgId = MsgStorage.getInstance().getGroupMaxMsgIdWithHost(groupId);
        }

        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("maxMessageId", maxMsgId);
        params.put("type", type);
        // The flag for this group is cleared when the request is built, not when the reply
        // arrives.
        GlobalPrefs.getInstance().putBoolean("CHATROOM_OFFLINE_MESSAGE_" + groupId, false);
        startTime = System.currentTimeMillis();
    }

    public OfflineChatRoomMessageScene(long groupId) {
        // Defaults to the guest-side sync, type 0.
        this(groupId, 0);
    }

    @Override
    public String getSceneCmd() {
        return "/game/groupmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        LogUtil2.d("test", "OfflineChatRoomMessage 网络耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        if (returnCode == 0 && businessCode == 0) {
            List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();

            JSONArray msgJsonArray = dataJson.optJSONArray("data");
            if (msgJsonArray != null) {
                for (int i = 0; i < msgJsonArray.length(); i++) {
                    try {
                        JSONObject msgJson = msgJsonArray.getJSONObject(i);

                        // 消息兼容
                        if (msgJson != null) {
                            // A message whose highVer is above 0 and no higher than this app's
                            // version code is skipped: highVer 300 with version 310 is dropped,
                            // while highVer 0 or 320 is kept.
                            int highVer = msgJson.optInt("highVer");
                            if (highVer > 0 && DeviceInfo.getInstance().getVersionCode() >= highVer) {
                                continue;
                            }
                        }

                        MsgInfo msgInfo = ChatMsgHelper.parseMsgInfo(msgJson);
                        // Messages already in MsgStorage are skipped, so a repeated sync does not
                        // add duplicates.
                        if (msgInfo != null && !MsgStorage.getInstance().exist(msgInfo)) {
                            msgInfos.add(msgInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Writes all new messages in one call, and skips storage when none survived.
                if (msgInfos.size() > 0) {
                    MsgStorage.getInstance().addOrUpdateList(msgInfos);
                }
            }
        }
        return 0;
    }
}
