/*
 * Fetches offline group messages for one game after the given message id and the highest stored
 * offline id, then stores the new ones. Replies are split per message: entries with an accountId
 * are official-account messages and need a known sender before they are kept. Other entries are
 * ordinary messages parsed and de-duplicated against MsgStorage. Kept messages go to storage in
 * one batch at the end, except types 3 and 15, which are written one at a time as they are met.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineGroupMessageScene extends DeprecatedNetScene {
    private Map<String, Object> params;
    /**
     * Kept for parseMessages, which passes it to ChatMsgUtils.isHandled for official messages.
     */
    private int gameId = 0;

    public OfflineGroupMessageScene(int gameId, long maxMessageId) {
        params = new HashMap<String, Object>();

        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("maxMessageId", maxMessageId);
        // The stored maximum offline id is read at construction, so messages stored after this
        // point do not change the request.
        params.put("maxOffMessageId", MsgStorage.getInstance().getGameOffMaxMsgId(gameId));
        this.gameId = gameId;
    }

    @Override
    public String getSceneCmd() {
        return "/game/offlinegroupmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        if (returnCode == 0 && businessCode == 0) {
            JSONArray msgJsonArray = dataJson.optJSONArray("data");
            if (msgJsonArray != null) {
                parseMessages(msgJsonArray);
            }
        }
        return 0;
    }

    private void parseMessages(JSONArray msgJsonArray) {
        List<MsgInfo> musMsgs = new ArrayList<MsgInfo>();
        for (int j = 0; j < msgJsonArray.length(); j++) {
            try {
                JSONObject msgJson = msgJsonArray.getJSONObject(j);

                // 消息兼容
                if (msgJson != null) {
                    // Skips a message whose highVer is above 0 and no higher than this app's
                    // version code, as in the chat-room sync.
                    int highVer = msgJson.optInt("highVer");
                    if (highVer > 0 && DeviceInfo.getInstance().getVersionCode() >= highVer) {
                        continue;
                    }
                }

                if (msgJson != null && msgJson.has("accountId")) {
                    MsgInfo msgInfo = ChatMsgHelper.parseOfficialMsgInfo(msgJson);
                    if (msgInfo != null) {
                        // An official message is kept only if isHandled reports it not handled, it
                        // is not stored yet, the user's own contact exists and the sending
                        // official account is known; otherwise it is dropped.
                        if (!ChatMsgUtils.isHandled(msgInfo, msgJson, gameId)) {
                            if (!MsgStorage.getInstance().exist(msgInfo)) {
                                boolean handleSucc = false;
                                if (AppContactManager.getInstance().getMySelfContact() != null) {
                                    OfficialAccountsItem opInfo = OfficialAccountManager.getInstance().getOfficialAccountById(msgInfo.f_fromRoleId);
                                    if (opInfo != null) {
                                        handleSucc = true;
                                        // The official account's icon and name replace the sender
                                        // fields before saving.
                                        msgInfo.f_fromUserIcon = opInfo.f_icon;
                                        msgInfo.f_fromRoleName = opInfo.f_name;
                                    }
                                }

                                if (handleSucc) {
                                    musMsgs.add(msgInfo);
                                }
                            }
                        }
                    }
                } else {
                    MsgInfo msgInfo = ChatMsgHelper.parseMsgInfo(msgJson);
                    if (msgInfo != null && !MsgStorage.getInstance().exist(msgInfo)) {
                        // Types 3 and 15 are stored at once with addOrUpdate; all other new
                        // messages wait for the batch write below.
                        if (msgInfo.f_type != 3 && msgInfo.f_type != 15) {
                            musMsgs.add(msgInfo);
                        } else {
                            MsgStorage.getInstance().addOrUpdate(msgInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on one item is printed and the loop moves to the next.
                e.printStackTrace();
            }
        }

        if (musMsgs.size() > 0) {
            MsgStorage.getInstance().addOrUpdateList(musMsgs);
        }
    }
}
