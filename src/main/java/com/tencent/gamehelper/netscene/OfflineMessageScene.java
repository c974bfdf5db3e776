/*
 * Fetches offline messages for the signed-in user and splits them by kind. Entries with an
 * accountId are official-account messages, handled by parseMessages. Entries with c2c go to
 * C2cMessageSender, and any entry with neither key is dropped. parseMessages stores new official
 * messages whose sender is known and builds a "|"-joined list of server ids for an ack. It also
 * deletes some combined messages (type 40) when more than one arrived.
 */
package com.tencent.gamehelper.netscene;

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

/**
 * 离线消息
 */
public class OfflineMessageScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public OfflineMessageScene() {
        params = new HashMap<String, Object>();
    }

    @Override
    public String getSceneCmd() {
        return "/game/offlinemessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // userId and token are read at send time and overwrite the previous values in the shared
        // map on each call.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        if (returnCode == 0 && businessCode == 0) {
            JSONArray msgJsonArray = dataJson.optJSONArray("data");
            if (msgJsonArray != null) {
                JSONArray officialJsonArray = new JSONArray();
                JSONArray userJsonArray = new JSONArray();
                for (int i = 0; i < msgJsonArray.length(); i++) {
                    JSONObject msgJson = msgJsonArray.optJSONObject(i);
                    if (msgJson != null) {
                        // accountId is checked first, so an entry with both accountId and c2c
                        // counts as an official message.
                        if (msgJson.has("accountId")) {
                            officialJsonArray.put(msgJson);
                        } else if (msgJson.has("c2c")) {
                            userJsonArray.put(msgJson);
                        }
                    }
                }

                if (officialJsonArray.length() > 0) {
                    parseMessages(officialJsonArray);
                }

                if (userJsonArray.length() > 0) {
                    // The user messages are passed on as one array in a single handleMessages
                    // call.
                    final C2cMessageSender c2cMessageSender = new C2cMessageSender();
                    c2cMessageSender.handleMessages(false, userJsonArray, true, 0);
                }
            }
        }
        return 0;
    }

    private void parseMessages(JSONArray msgJsonArray) {
        List<MsgInfo> msgInfoList = new ArrayList<MsgInfo>();
        List<MsgInfo> ackMsgInfoList = new ArrayList<MsgInfo>();
        List<MsgInfo> localMsgInfoList = new ArrayList<MsgInfo>();

        for (int j = 0; j < msgJsonArray.length(); j++) {
            try {
                JSONObject msgJson = msgJsonArray.optJSONObject(j);
                if (msgJson != null && msgJson.has("accountId")) {
                    MsgInfo msgInfo = ChatMsgHelper.parseOfficialMsgInfo(msgJson);
                    if (msgInfo != null) {
                        // 接收合并消息
                        if (msgInfo.f_type == 40) {
                            localMsgInfoList.add(msgInfo);
                        }

                        // The game id comes from each message's own gameId field, 0 when absent;
                        // handled messages are only acknowledged, not stored.
                        if (ChatMsgUtils.isHandled(msgInfo, msgJson, msgJson.optInt("gameId"))) {
                            ackMsgInfoList.add(msgInfo);
                        } else if (!MsgStorage.getInstance().exist(msgInfo)) {
                            boolean succ = false;
                            // A new message is kept only when the user's own contact exists and
                            // the sending official account is known; the account's icon and name
                            // then fill the sender fields.
                            if (AppContactManager.getInstance().getMySelfContact() != null) {
                                OfficialAccountsItem opInfo = OfficialAccountManager.getInstance().getOfficialAccountById(msgInfo.f_fromRoleId);
                                if (opInfo != null) {
                                    succ = true;
                                    msgInfo.f_fromUserIcon = opInfo.f_icon;
                                    msgInfo.f_fromRoleName = opInfo.f_name;
                                }
                            }

                            if (succ) {
                                msgInfoList.add(msgInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuilder msgIdString = new StringBuilder();
        if (msgInfoList.size() > 0) {
            List<MsgInfo> tempList = new ArrayList<MsgInfo>();
            for (MsgInfo toSave : msgInfoList) {
                // Messages with f_type 6 and f_msgType 2 are left out of storage, yet the id loop
                // below still walks the full msgInfoList and so includes them.
                if (toSave.f_type== 6 && toSave.f_msgType==2){

                }else {
                    tempList.add(toSave);
                }
            }

            MsgStorage.getInstance().addOrUpdateList(tempList);

            // Stored ids come first, joined by "|", for example 11 and 12 give "11|12".
            for (int i = 0; i < msgInfoList.size(); i++) {
                MsgInfo msgInfo = msgInfoList.get(i);
                msgIdString.append(msgInfo.f_svrId);
                if (i < msgInfoList.size() - 1) {
                    msgIdString.append("|");
                }
            }
        }

        if (ackMsgInfoList.size() > 0) {
            // A separator is added only when stored ids are already present, so stored 11, 12 and
            // handled 20 give "11|12|20".
            if (msgIdString.length() > 0) {
                msgIdString.append("|");
            }

            for (int i = 0; i < ackMsgInfoList.size(); i++) {
                MsgInfo msgInfo = ackMsgInfoList.get(i);
                msgIdString.append(msgInfo.f_svrId);
                if (i < ackMsgInfoList.size() - 1) {
                    msgIdString.append("|");
                }
            }

            MsgAckScene msgAckScene = new MsgAckScene(msgIdString.toString());
            NetSceneQueue.getInstance().sendAsync(msgAckScene);
        }

        if (msgIdString.length() > 0) {
            MsgAckScene msgAckScene = new MsgAckScene(msgIdString.toString());
            NetSceneQueue.getInstance().sendAsync(msgAckScene);
        }

        // 删除已接收的合并消息存储
        if (localMsgInfoList.size() > 1) {
            List<MsgInfo> delSet = new ArrayList<MsgInfo>();
            for (MsgInfo msgInfo : localMsgInfoList) {
                JSONObject extInfo = ChatMsgUtils.getExtInfo(msgInfo);
                if (!extInfo.optBoolean("isLocalCombineMsg")) {
                    delSet.add(msgInfo);
                }
            }
            if (delSet.size() > 0) {
                MsgStorage.getInstance().delList(delSet, false);
            }
        }
    }
}
