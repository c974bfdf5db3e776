/*
 * Processes a batch of chat messages pushed by the server and routes each one to storage, events,
 * notifications or screens. onNetEnd filters the "param" array and passes it to handleMessages.
 * handleMessages parses each item into a MsgInfo. Control types, chosen by f_type, become
 * EventCenter events, contact or preference updates, or activity launches. Ordinary messages go to
 * a handler picked by group id and msgType. A handler either accepts a message into the batch
 * lists or fetches the missing group or user data and later replays the message through
 * handleMessages with isFirst false. At the end the batch is stored, published and acknowledged;
 * the static lastNotifyTime, shared by both notification methods, limits how often a notification
 * sound plays.
 */
package com.tencent.gamehelper.netscene;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.notification.NotificationHelper;
import com.tencent.gamehelper.receiver.NotificationReceiver;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.KickOutUserActivity;
import com.tencent.gamehelper.ui.chat.PrivateChatTransitActivity;
import com.tencent.gamehelper.ui.chat.openblack.FullMemberActivity;
import com.tencent.gamehelper.ui.chat.openblack.OpenGameActivity;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.im.MessageDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network scene for the "chatMessage" command; all of its work happens in the response handler,
 * not in building a request.
 */
public class C2cMessageSender extends DeprecatedNetScene {
    /**
     * Time in milliseconds of the last notification shown by any instance; both notification
     * methods read and overwrite it to decide whether the sound plays.
     */
    private static long lastNotifyTime;
    /**
     * Context captured when the scene is constructed; used to build intents and to get the
     * LocalBroadcastManager.
     */
    private Context appContext = GameConfig.getInstance().getContext();

    /**
     * Command name this scene is identified by.
     */
    @Override
    public String getSceneCmd() {
        return "chatMessage";
    }

    /**
     * Returns null, so this scene adds no request parameters of its own.
     */
    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }

    /**
     * Only a response where both errCode and sysCode are 0 is processed; every path returns 0
     * whether or not anything was handled.
     */
    @Override
    public int onNetEnd(int errCode, int sysCode, String errMsg, JSONObject jsonObject) {
        if (errCode == 0 && sysCode == 0) {
            int gameId = jsonObject.optInt("gameId");
            JSONArray jsonArray = jsonObject.optJSONArray("param");
            // Only the exact value 1 enables notifications; a missing key reads as 0 and any other
            // number, such as 2, also counts as false.
            boolean isNotify = jsonObject.optInt("notify") == 1 ? true : false;
            if(jsonArray != null) {
                // For a filtered game only items that carry a "c2c" key and have cross equal to 1
                // are kept; if none match, handleMessages is not called at all.
                if (MessageDispatcher.isFilteredGame(gameId)) {
                    // 只处理跨服的 c2c 消息
                    JSONArray jsonArrayTmp = new JSONArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        if (item != null && item.has("c2c") && item.optInt("cross") == 1) {
                            jsonArrayTmp.put(item);
                        }
                    }
                    if (jsonArrayTmp.length() > 0) {
                        handleMessages(isNotify, jsonArrayTmp, true, gameId);
                    }
                } else {
                    // The preference key is built per user and game, for example user 5 and game 8
                    // give "KEY_HAS_CHATROLE_5_8". When it reads 0 a ChatRolesScene is queued
                    // asynchronously, so the messages below are handled without waiting for it.
                    if (gameId > 0 && GlobalPrefs.getInstance().getInt("KEY_HAS_CHATROLE_" + CommonUtils.getCurrentUserId() + "_" +gameId) == 0) {
                        // 本地有游戏消息 没有该游戏的聊天角色数据
                        ChatRolesScene scene0 = new ChatRolesScene(gameId, true, true);
                        NetSceneQueue.getInstance().sendAsync(scene0);
                    }
                    // isFirst is true for this first pass, which allows the handlers to start data
                    // fetches for messages they cannot place yet.
                    handleMessages(isNotify, jsonArray, true, gameId);
                }
            }
            return 0;
        }
        return 0;
    }


    /**
     * Runs every item through the version filter, parsing and type dispatch, then saves, publishes
     * and acknowledges the accepted ones together. The two maps group deferred raw items by id and
     * exist only for this call, so grouping works within one batch; each replay builds new maps.
     * validMsgArr collects messages to store and acknowledge, validStgMsgArr collects messages
     * that are only published.
     */
    void handleMessages(final boolean isNotify, JSONArray jsonArray, boolean isFirst, final int gameId) {
        final HashMap<Long, JSONArray> relatedGroupJsonMap = new HashMap<>();
        final HashMap<Long, JSONArray> relatedRoleJsonMap = new HashMap<>();
        final List<MsgInfo> validMsgArr = new ArrayList<>();
        final List<MsgInfo> validStgMsgArr = new ArrayList<>();
        // The length is read once; items appended to jsonArray during the loop are not visited.
        int count = jsonArray.length();
        for (int i = 0; i < count; ++i) {
            try {
                // getJSONObject throws when an item is not an object; the catch at the end of the
                // loop then skips just that item.
                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject != null) {
                    // Skips items whose highVer is at or below the installed version code, for
                    // example highVer 300 with version 300 is skipped and with version 299 is
                    // kept. A missing or zero highVer disables the check.
                    int highVer = jsonObject.optInt("highVer");
                    if (highVer > 0) {
                        if (DeviceInfo.getInstance().getVersionCode() >= highVer) {
                            continue;// 版本过高
                        }
                    }
                }

                // A null result means the item could not be parsed and is skipped before any side
                // effect.
                final MsgInfo msg = ChatMsgHelper.parseMsgInfo(jsonObject);
                if (msg == null) {
                    continue;
                }

                MainThreadHandler.getInstance();
                // RegionManager receives every parsed message on the main thread, before the type
                // dispatch, so even event-only types that end in continue reach it.
                MainThreadHandler.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RegionManager.getInstance().onReceiveMsg(msg);
                    }
                });
                // Each group message in a chat group with the offline switch on (the default is
                // true) sends its own OfflineChatRoomMessageScene.
                if (msg.f_msgType == 0 && msg.f_groupId > 0) {
                    // This check runs before the f_type dispatch, so control messages in a chat
                    // group also queue an offline fetch. Only the first relation in the list
                    // decides whether the contact is a chat group.
                    List<RoleFriendShip> roleFriendShipList = RoleFriendShipManager.getInstance().getShipByContact(msg.f_groupId);
                    if (roleFriendShipList != null && roleFriendShipList.size() > 0 && RoleFriendShip.isChatGroup(roleFriendShipList.get(0))) {
                        boolean switchStatus = GlobalPrefs.getInstance().getBoolean("CHATROOM_OFFLINE_MESSAGE_" + msg.f_groupId, true);
                        if (switchStatus) {
                            OfflineChatRoomMessageScene scene = new OfflineChatRoomMessageScene(msg.f_groupId);
                            NetSceneQueue.getInstance().sendAsync(scene);
                        }
                    }
                }

                // Type 46 is matched regardless of msgType; every later branch requires msgType 0.
                // Each branch ends with continue, so the message is never stored here, except type
                // 39 and types 7 to 12 handled below, which store it themselves or fall through.
                if (msg.f_type == 46) { // 推荐聊天室更新
                    EventCenter.getInstance().sendEventWithData(EventId.ON_RECOMMEND_CHAT_ROOM_UPDATE, msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 45) {
                    // A type 45 message with empty data produces no event but is still dropped
                    // from further handling.
                    if (!TextUtils.isEmpty(msg.f_data)) {
                        EventCenter.getInstance().sendEventWithData(EventId.ON_CHEER_CHANGE, msg);
                    }
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 35) {
                    // 直播信息变更
                    EventCenter.getInstance().sendEventWithData(EventId.ON_LIVE_PLAY_INFO_CHANGE, msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 41) {
                    // 直播间用户进出消息
                    EventCenter.getInstance().sendEventWithData(EventId.ON_CHAT_VIP_ENTER, jsonObject);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_LIVEROOM_PUSH_MSG, msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 42) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_CHAT_VIP_EXIT, jsonObject);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 43) {
                    // 朋友圈 小红点
                    EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_UNREAD_NUM, jsonObject);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 44) {
                    // The batch's gameId is written into the raw item before publishing, replacing
                    // any gameId key it already had.
                    jsonObject.put("gameId", gameId);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_NEW_MOMENT_TIP, jsonObject);
                    continue;
                } else if (msg.f_msgType == 0 && (msg.f_type >= 37 && msg.f_type <= 39)) {
                    // All three types publish the live-room event; 37 and 38 stop here, while 39
                    // continues to the duplicate check and handler dispatch below.
                    EventCenter.getInstance().sendEventWithData(EventId.ON_LIVEROOM_PUSH_MSG, msg);
                    if (msg.f_type == 37 || msg.f_type == 38) {
                        continue;
                    }
                } else if (msg.f_msgType == 0 && ((msg.f_type >= 19 && msg.f_type <= 27) || msg.f_type == 29 || msg.f_type == 31 || msg.f_type == 32 || msg.f_type == 34 || (msg.f_type >= 50 && msg.f_type <= 52))) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_OPENBLACK_PUSH_MSG, msg);
                    RegionManager.getInstance().onReceiveOpenBlackMsg(msg);
                    if (msg.f_type == 22) {//房间成员信息
                        JSONObject jsonObjectData = null;
                        try {
                            // Unparsable f_data is logged and leaves jsonObjectData null, so no
                            // screen is opened.
                            jsonObjectData = new JSONObject(msg.f_data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (jsonObjectData != null) {
                            int lGameId = jsonObjectData.optInt("gameId");
                            long lRoleId = JsonUtil.getLong(jsonObjectData, "roleId");
                            long lGroupId = JsonUtil.getLong(jsonObjectData, "groupId");
                            String modeInfo = jsonObjectData.optString("modeInfo");
                            // The activity receives the game, role and group ids and the mode info
                            // taken from f_data. FLAG_ACTIVITY_NEW_TASK is what Android requires
                            // when startActivity is called from a Context that is not an Activity.
                            Intent intent = new Intent(GameConfig.getInstance().getContext(), FullMemberActivity.class);
                            intent.putExtra("GAMEID", lGameId);
                            intent.putExtra("ROLEID", lRoleId);
                            intent.putExtra("GROUPID", lGroupId);
                            intent.putExtra("KEY_MODELINFO", modeInfo);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GameConfig.getInstance().getContext().startActivity(intent);
                        }
                    } else if (msg.f_type == 25) {// 房间状态
                        JSONObject jsonObjectData = null;
                        try {
                            jsonObjectData = new JSONObject(msg.f_data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (jsonObjectData != null) {
                            // A missing status reads as -1. Nothing changes unless ownerRoleId is
                            // positive and belongs to a local role.
                            int status = jsonObjectData.optInt("status", -1);
                            long lCountDown = JsonUtil.getLong(jsonObjectData, "countDown");
                            long ownerRoleId = JsonUtil.getLong(jsonObjectData, "ownerRoleId");
                            if (ownerRoleId > 0 && RoleManager.getInstance().containsRole(ownerRoleId)) {
                                if (status == 0 && lCountDown > 0) {
                                    // countDown is in seconds and the stored value is an absolute
                                    // end time in milliseconds, for example now 1,000,000 ms and
                                    // countDown 30 give 1,030,000. Any other status or a
                                    // non-positive countdown removes the key.
                                    long endTime = System.currentTimeMillis() + lCountDown * 1000;
                                    GlobalPrefs.getInstance().putLong("OPENBLACK_OWNER_ROOMSTATUS_" + ownerRoleId, endTime);
                                } else {
                                    GlobalPrefs.getInstance().remove("OPENBLACK_OWNER_ROOMSTATUS_" + ownerRoleId);
                                }
                            }
                        }
                    } else if (msg.f_type == 26) {// 拉起游戏
                        if (msg.f_createTime > 0) {
                            // Local milliseconds plus the stored offset, divided by 1000, give
                            // server time in seconds. For example 500,000 ms with offset 0 is 500
                            // s; a createTime of 370 is 130 s old, over 120, so the message is
                            // skipped. A createTime of 0 or less skips the age check entirely.
                            long curServerTimeStamp = (System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp")) / 1000;
                            if (curServerTimeStamp - msg.f_createTime > 120) {
                                continue;
                            }
                        }
                        JSONObject jsonObjectData = null;
                        try {
                            jsonObjectData = new JSONObject(msg.f_data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (jsonObjectData != null) {
                            int lGameId = jsonObjectData.optInt("gameId");
                            long lRoleId = JsonUtil.getLong(jsonObjectData, "roleId");
                            long lGroupId = JsonUtil.getLong(jsonObjectData, "groupId");
                            String sponsorGameData = jsonObjectData.optString("sponsorGameData");
                            // A missing isStartUp reads as -1, so the game is opened only when the
                            // key is present and exactly 1 and sponsorGameData is not empty.
                            int isStartUp = jsonObjectData.optInt("isStartUp", -1);
                            if (!TextUtils.isEmpty(sponsorGameData) && isStartUp == 1) {
                                Intent intent = new Intent(GameConfig.getInstance().getContext(), OpenGameActivity.class);
                                intent.putExtra("GAMEID", lGameId);
                                intent.putExtra("ROLEID", lRoleId);
                                intent.putExtra("GROUPID", lGroupId);
                                intent.putExtra("SPONSORGAMEDATA", sponsorGameData);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GameConfig.getInstance().getContext().startActivity(intent);
                            }
                        }
                    } else if (msg.f_type == 31) {// 系统提示通道
                        // Concatenating with "" means a null content shows the text "null" instead
                        // of passing null to the toast.
                        TGTToast.showToastCenter(GameConfig.getInstance().getContext(), "" + msg.f_content, 1);
                    } else if (msg.f_type == 32) {// 系统提示通道
                        TGTToast.showToast(GameConfig.getInstance().getContext(), "" + msg.f_content, 1);
                    }
                    // None of these push types are stored or acknowledged.
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 16) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_LIVETEXT_CHAT_MOVE, msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 13) {
                    // Type 13 copies "duration" from the raw item when present and always writes
                    // the contact back. The event fires only when the value grew, for example 5 to
                    // 10 sends 10, while 10 to 3 is saved silently.
                    Contact contact = ContactManager.getInstance().getContact(msg.f_groupId);
                    if (contact != null) {
                        int oldCount = contact.f_duration;
                        if (jsonObject.has("duration")) {
                            contact.f_duration = jsonObject.optInt("duration");
                        }
                        ContactStorage.getInstance().addOrUpdate(contact);
                        if (oldCount < contact.f_duration) {
                            EventCenter.getInstance().sendEventWithData(EventId.ON_SEND_MESSAGE_DELAY_CHANGE, contact.f_duration);
                        }
                    }
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 14) {
                    // Same rule as type 13, applied to photoDuration and its own event.
                    Contact contact = ContactManager.getInstance().getContact(msg.f_groupId);
                    if (contact != null) {
                        int oldCount = contact.f_photoDuration;
                        if (jsonObject.has("photoDuration")) {
                            contact.f_photoDuration = jsonObject.optInt("photoDuration");
                        }
                        ContactStorage.getInstance().addOrUpdate(contact);
                        if (oldCount < contact.f_photoDuration) {
                            EventCenter.getInstance().sendEventWithData(EventId.ON_SEND_PHOTO_DELAY_CHANGE, contact.f_photoDuration);
                        }
                    }
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 33) {
                    // A kick message with no positive group id is dropped without storing
                    // anything.
                    if (msg.f_groupId > 0) {
                        List<RoleFriendShip> roleFriendShipList = RoleFriendShipManager.getInstance().getShipByContact(msg.f_groupId);
                        if (roleFriendShipList != null && roleFriendShipList.size() > 0 && RoleFriendShip.isChatGroup(roleFriendShipList.get(0))) {
                            // Earlier messages from the kicked role are deleted only when the
                            // group's first relation marks it as a chat group.
                            MsgStorage.getInstance().deleteSomeoneMsg(msg.f_groupId, msg.f_toRoleId);
                        }
                        final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                        if (currentRole != null && msg.f_toRoleId == currentRole.f_roleId) {
                            //替换被踢者为您
                            msg.f_content = msg.f_content.replaceFirst(Pattern.quote(currentRole.f_roleName), "您");
                            MsgStorage.getInstance().addOrUpdate(msg);
                        } else {
                            MsgStorage.getInstance().addOrUpdate(msg);
                        }

                        EventCenter.getInstance().sendEventWithData(EventId.ON_GROUP_KICK_OUT_USER, msg);

                        GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if (currentRole != null && currentGameItem != null) {
                            // The flag is per game and role, so the kick-out screen opens at most
                            // once for each pair while the flag stays true.
                            boolean haveKickedOutRecord = GlobalPrefs.getInstance().getBoolean("HAVE_KICK_OUT_RECORD_" + currentGameItem.f_gameId + "_" + currentRole.f_roleId);
                            if (msg.f_toRoleId == currentRole.f_roleId && !haveKickedOutRecord) {
                                // 记录本地被踢出的数据
                                GlobalPrefs.getInstance().putBoolean("HAVE_KICK_OUT_RECORD_" + currentGameItem.f_gameId + "_" + currentRole.f_roleId, true);
                                // The reason is the text between the first 【 and the next 】, for
                                // example "a【spam】b" gives "spam". Content without 【 gives an
                                // empty reason.
                                String[] reasonParts = msg.f_content.split("【");
                                String reason = reasonParts.length > 1 && reasonParts[1].split("】").length > 0 ? reasonParts[1].split("】")[0] : "";
                                Intent intent = new Intent(GameConfig.getInstance().getContext(), KickOutUserActivity.class);
                                intent.putExtra("punish_reason", reason);
                                intent.putExtra("GROUP_ID", msg.f_groupId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GameConfig.getInstance().getContext().startActivity(intent);
                            }
                        }
                    }
                    continue;
                } else if (msg.f_msgType == 0 && (msg.f_type == 3 || msg.f_type == 15)) {
                    if (msg.f_groupId > 0) {
                        List<RoleFriendShip> roleFriendShipList = RoleFriendShipManager.getInstance().getShipByContact(msg.f_groupId);
                        if (roleFriendShipList != null && roleFriendShipList.size() > 0 && RoleFriendShip.isChatGroup(roleFriendShipList.get(0))) {
                            // Types 3 and 15 are handled alike, but only type 3 deletes the
                            // member's earlier messages.
                            if (msg.f_type == 3) {
                                // 清除该成员之前的消息
                                MsgStorage.getInstance().deleteSomeoneMsg(msg.f_groupId, msg.f_toRoleId);
                            }
                        }
                    }
                    // Both types are stored after the optional rename, whether or not the group is
                    // a chat group.
                    final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                    if (currentRole != null && msg.f_toRoleId == currentRole.f_roleId) {
                        //替换为您
                        msg.f_content = msg.f_content.replaceFirst(Pattern.quote(currentRole.f_roleName), "您");
                    }
                    MsgStorage.getInstance().addOrUpdate(msg);
                    continue;
                } else if (msg.f_msgType == 0 && (msg.f_type == 7 || msg.f_type == 10)) {
                    boolean isRoleId = false;
                    // lRoleId stays 0 when no current role exists, and that 0 is still used for
                    // the relation lookup and the scene.
                    long lRoleId = 0;
                    final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                    if (currentRole != null) {
                        lRoleId = currentRole.f_roleId;
                    }
                    // isRoleId is true when the current role's relation to the group has type 7.
                    // Without that relation the first GameRoleShip entry decides, true when its
                    // type is 0. With neither it stays false.
                    RoleFriendShip shipByRoleId = RoleFriendShipManager.getInstance().getShipByRoleContact(lRoleId, msg.f_groupId);
                    if (shipByRoleId != null) {
                        if (shipByRoleId.f_type == 7) {
                            isRoleId = true;
                        } else {
                            isRoleId = false;
                        }
                    } else {
                        List<GameRoleShip> list = GameRoleShipStorage.getInstance().getShipByRoleId(msg.f_groupId);
                        if (list != null && list.size() > 0) {
                            if (list.get(0).f_type == 0) {
                                isRoleId = true;
                            } else {
                                isRoleId = false;
                            }
                        }
                    }
                    GroupInfoScene scene = new GroupInfoScene(msg.f_groupId, lRoleId, isRoleId);
                    // The refresh event fires only on a successful response, while the message is
                    // stored immediately, before the fetch completes.
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int errCode, int sysCode, String data, JSONObject jsonObject, Object scene) {
                            if (errCode == 0 && sysCode == 0) {
                                EventCenter.getInstance().sendEventWithData(EventId.ON_SELF_GROUP_MEMBER_MODIFY, null);
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                    MsgStorage.getInstance().addOrUpdate(msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 9) {
                    final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                    if (currentRole != null) {
                        // The dissolve event is sent when GroupsScene completes, whatever its
                        // result codes. Without a current role no fetch is made but the message is
                        // still stored.
                        GroupsScene scene = new GroupsScene(currentRole);
                        scene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(int errCode, int sysCode, String data, JSONObject jsonObject, Object scene) {
                                EventCenter.getInstance().sendEventWithData(EventId.ON_SELF_GROUP_DISSOLVE, null);
                            }
                        });
                        NetSceneQueue.getInstance().sendAsync(scene);
                    }
                    MsgStorage.getInstance().addOrUpdate(msg);
                    continue;
                } else if (msg.f_msgType == 0 && msg.f_type == 12) {
                    // A missing "groupName" reads as an empty string, which would then become the
                    // contact's name.
                    String title = jsonObject.optString("groupName");
                    Contact contact = ContactManager.getInstance().getContact(msg.f_groupId);
                    if (contact != null) {
                        contact.f_roleName = title;
                        ContactStorage.getInstance().update(contact);
                        // The broadcast stays inside this app's process and carries the new name.
                        Intent intent = new Intent("ACTION_MODIFY_SELF_GROUP_NAME");
                        intent.putExtra("MODIFIED_GROUP_NAME", title);
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

                        MsgStorage.getInstance().addOrUpdate(msg);
                        continue;
                    } else {
                        // isFirst is false when this is a replay after a fetch. A message whose
                        // contact is still missing is then dropped instead of triggering another
                        // GroupInfoScene.
                        if (isFirst) {
                            long lRoleId = 0;
                            final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                            if (currentRole != null) {
                                lRoleId = currentRole.f_roleId;
                            }

                            GroupInfoScene scene = new GroupInfoScene(msg.f_groupId, lRoleId, false);
                            scene.setCallback(new NetSceneCallback() {
                                @Override
                                public void onNetEnd(int errCode, int sysCode, String data, JSONObject response, Object scene) {
                                    if (errCode == 0 && sysCode == 0) {
                                        JSONArray arr = new JSONArray();
                                        // The captured raw item is replayed alone, so only this
                                        // one message is handled again after the group info
                                        // arrives.
                                        arr.put(jsonObject);
                                        handleMessages(isNotify, arr, false, gameId);
                                    }
                                }
                            });
                            NetSceneQueue.getInstance().sendAsync(scene);
                        }
                        continue;
                    }

                }

                // Messages that already exist in storage are skipped, which also stops repeated
                // pushes from being acknowledged again.
                if (!MsgStorage.getInstance().exist(msg)) {
                    if (msg.f_groupId > 0 && msg.f_msgType == 0
                            && msg.f_groupId == GlobalPrefs.getInstance().getLong("CLOSE_CHATROOM_MESSAGE")) {
                        // 屏蔽已关闭的聊天室消息
                        continue;
                    }
                    if (msg.f_groupId > 0 && msg.f_msgType == 0) {
                        // A message with no sender role but a sender user is treated as a
                        // chat-room message; everything else in a group goes to the group handler.
                        if (msg.f_fromRoleId == 0 && msg.f_fromUserId != 0) {
                            // 聊天室
                            handleChatRoomMessage(relatedGroupJsonMap, validMsgArr, validStgMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                        } else {
                            handleGroupMessage(validMsgArr, validStgMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                        }
                    } else if (msg.f_groupId == 0 && msg.f_msgType == 0) {
                        handleRoleFriendMessage(relatedRoleJsonMap, validMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                    } else if (msg.f_groupId == 0 && msg.f_msgType == 2 && msg.f_type == 6) {
                        handleSysMessage(relatedRoleJsonMap, validMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                    } else if (msg.f_groupId == 0 && msg.f_msgType == 1) {
                        // Here the group map is passed into the parameter that
                        // handleAppContactMessage names relatedRoleJsonMap.
                        handleAppContactMessage(relatedGroupJsonMap, validMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                    } else if (msg.f_groupId == 0 && msg.f_msgType == 4) {//发给自己的app消息
                        handleAppContactIncoming(relatedRoleJsonMap, relatedGroupJsonMap, validMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                    } else if (msg.f_groupId == 0 && msg.f_msgType == 5) {//自己发出去的app消息
                        handleAppContactOutgoing(relatedRoleJsonMap, relatedGroupJsonMap, validMsgArr, isNotify, jsonObject, msg, isFirst, gameId);
                    }
                }
            } catch (Exception e) {
                // Exceptions are caught per item, so a JSONException thrown by handleSysMessage or
                // a failed parse skips only that message.
                e.printStackTrace();
            }
        }

        if (validStgMsgArr.size() > 0) {
            // Messages for contacts marked as not saved are published in one event and never
            // written to storage.
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MSG_ADD, validStgMsgArr);
        }

        if (validMsgArr.size() > 0) {
            List<MsgInfo> insertList = new ArrayList<>();
            for (MsgInfo msgInfo1 : validMsgArr) {
                // System friend messages (type 6, msgType 2) are left out of the batch insert
                // because handleSysMessage already wrote them, but they stay in validMsgArr and
                // are still acknowledged.
                if (msgInfo1.f_type == 6 && msgInfo1.f_msgType == 2) {
                    continue;
                }
                insertList.add(msgInfo1);
            }
            MsgStorage.getInstance().addOrUpdateList(insertList);
            StringBuilder svrIds = new StringBuilder("");
            for(int i = 0; i < validMsgArr.size(); i++) {
                MsgInfo msgInfo = validMsgArr.get(i);
                // Only messages without a group are acknowledged. Their server ids are joined with
                // "|", so ids 11 and 12 produce "11|12". A separator is added only between
                // acknowledged ids.
                if (msgInfo.f_groupId <= 0) {
                    // An empty builder reads as the empty string, so the ack scene is sent only
                    // when at least one groupless message was accepted.
                    if (svrIds.length() > 0) {
                        svrIds.append("|");
                    }
                    svrIds.append(msgInfo.f_svrId);
                }
            }
            if (!TextUtils.isEmpty(svrIds.toString())) {
                MsgAckScene scene = new MsgAckScene(svrIds.toString());
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        }
    }

    /**
     * Copies icon, name and description from a Contact or a Role into the message; any other
     * object type or a null argument leaves the message unchanged.
     */
    private void fillSenderInfo(MsgInfo msgInfo, Object object) {
        if (object == null || msgInfo == null) {
            return;
        }
        if (object instanceof Contact) {
            Contact contact = (Contact) object;
            msgInfo.f_fromRoleIcon = contact.f_roleIcon;
            msgInfo.f_fromRoleName = contact.f_roleName;
            msgInfo.f_fromRoleDesc = contact.f_roleDesc;
        } else if (object instanceof Role) {
            Role role = (Role) object;
            msgInfo.f_fromRoleIcon = role.f_roleIcon;
            msgInfo.f_fromRoleName = role.f_roleName;
            msgInfo.f_fromRoleDesc = role.f_roleDesc;
        }
    }

    /**
     * Queues a raw item under its key in a batch-local map. Only the first item for a key sends
     * GroupInfoScene, so three messages for key 7 cause one request. Callers pass group ids or
     * role ids as the key. If the request fails the queued items are dropped.
     */
    private void deferUntilGroupLoaded(final Map<Long, JSONArray> relatedGroupJsonMap, final boolean isNotify, final JSONObject jsonObject, final long groupId, final int gameId) {
        if (!relatedGroupJsonMap.containsKey(groupId)) {
            relatedGroupJsonMap.put(groupId, new JSONArray());
        }
        relatedGroupJsonMap.get(groupId).put(jsonObject);
        if (relatedGroupJsonMap.get(groupId).length() <= 1) {
            GroupInfoScene scene = new GroupInfoScene(groupId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int sysCode, String data, JSONObject jsonObject, Object scene) {
                    if (errCode == 0 && sysCode == 0) {
                        // The array is read when the response arrives, so items appended after the
                        // request was sent, within the same batch, are replayed too; isFirst false
                        // keeps the replay from starting another fetch.
                        JSONArray arr = relatedGroupJsonMap.get(groupId);
                        handleMessages(isNotify, arr, false, gameId);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * Queues a message under the given key until GetUserInfoScene has loaded the related data.
     */
    private void deferUntilRoleLoaded(final Map<Long, JSONArray> map, final boolean isNotify, final JSONObject jsonObject, final long lRoleId, final int gameId) {
        if (!map.containsKey(lRoleId)) {
            map.put(lRoleId, new JSONArray());
        }
        map.get(lRoleId).put(jsonObject);
        // Same grouping rule as deferUntilGroupLoaded. Only the first message for a key sends a
        // GetUserInfoScene. On success, every message collected under that key is replayed once with
        // isFirst false.
        if (map.get(lRoleId).length() <= 1) {
            GetUserInfoScene scene = new GetUserInfoScene(lRoleId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int sysCode, String data, JSONObject jsonObject, Object scene) {
                    if (errCode == 0 && sysCode == 0) {
                        // On failure nothing is replayed and the queued items are lost.
                        JSONArray arr = map.get(lRoleId);
                        handleMessages(isNotify, arr, false, gameId);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * Handles system friend messages. A message is related when the sender is a known contact and
     * the recipient a local role. The sub-type is read from a JSON string inside "links" and
     * decides how the message is merged into storage. Missing links make getJSONArray throw
     * JSONException, which the caller catches, skipping the message.
     */
    private void handleSysMessage(final Map<Long, JSONArray> relatedRoleJsonMap,
                                  final List<MsgInfo> validMsgArr,
                                  final boolean isNotify,
                                  JSONObject jsonObject,
                                  MsgInfo msg,
                                  final boolean isFirst,
                                  final int gameId) throws JSONException {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }

        boolean isRelated = false;
        Contact fromContact = ContactManager.getInstance().getContact(msg.f_fromRoleId);
        if (fromContact != null) {
            fillSenderInfo(msg, fromContact);
        }
        final Role toRole = RoleManager.getInstance().getRoleByRoleId(msg.f_toRoleId);
        if (fromContact != null && toRole != null) {
            isRelated = true;
        }
        if (isRelated) {
            // "links" is an array of arrays; element 3 of the first entry holds a JSON string, for
            // example [["a","b","c","{\"msgId\":\"m1\",\"stype\":0}"]] gives msgId "m1" and stype
            // 0.
            JSONArray urlList = jsonObject.getJSONArray("links");
            JSONArray urls = urlList.getJSONArray(0);
            String stringJson = urls.getString(3);
            JSONObject urlJson = new JSONObject(stringJson);

            msg.f_sysMsgId = urlJson.optString("msgId");
            int urlType = urlJson.optInt("stype");
            // stype 3 updates the emoji links of every stored message with the same system id, and
            // stores this message only when none exists.
            if (urlType == 3) {
                String[] array = new String[1];
                array[0] = msg.f_sysMsgId;
                List<MsgInfo> list = MsgStorage.getInstance().getSelectItemList("f_sysMsgId = ?", array);
                for (MsgInfo localMsg : list) {
                    localMsg.f_emojiLinks = jsonObject.optString("links");
                    MsgStorage.getInstance().update(localMsg);
                }
                if (list.size() <= 0) {
                    msg.f_emojiLinks = jsonObject.optString("links");
                    MsgStorage.getInstance().addOrUpdate(msg);
                }
            } else if (urlType == 1) {
                // A missing result reads as -1, so only an explicit 1 sends the friend update
                // event; the message is stored either way.
                int result = urlJson.optInt("result", -1);
                if (result == 1) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_GAMEFRIEND_UPDATE, msg);
                }

                MsgStorage.getInstance().addOrUpdate(msg);
            } else if (urlType == 2) {
                EventCenter.getInstance().sendEventWithData(EventId.ON_GAMEFRIEND_UPDATE, msg);
                MsgStorage.getInstance().addOrUpdate(msg);
            } else if (urlType == 0) {
                String[] array = new String[1];
                array[0] = msg.f_sysMsgId;
                List<MsgInfo> list = MsgStorage.getInstance().getSelectItemList("f_sysMsgId = ?", array);
                // A system id already stored returns early, so the message is not added to
                // validMsgArr and is not acknowledged.
                if (list.size() > 0) {
                    return;//重复插入
                }
                msg.f_requestId = urlJson.optString("requestId");
                String[] arr = new String[1];
                arr[0] = msg.f_requestId;
                // Earlier messages with the same request id are deleted before this one is stored,
                // so only the latest message per request stays.
                List<MsgInfo> list1 = MsgStorage.getInstance().getSelectItemList("f_requestId = ?", arr);
                if (list1.size() > 0) {
                    MsgStorage.getInstance().delList(list1);//删除旧的请求
                }
                MsgStorage.getInstance().addOrUpdate(msg);
            }

            // Reached for every stype, including values not handled above, so such messages are
            // acknowledged without being stored.
            validMsgArr.add(msg);
        } else {
            if (isFirst) {
                // An unrelated message is deferred under the sender role id through
                // deferUntilGroupLoaded, and only on the first pass.
                if (msg.f_fromRoleId > 0) {
                    if (msg.f_groupId <= 0) {
                        // 系统消息过滤群组消息
                        deferUntilGroupLoaded(relatedRoleJsonMap, isNotify, jsonObject, msg.f_fromRoleId, gameId);
                    }
                }
            }
        }
    }

    /**
     * Accepts a group message when the sender is a local role and the group contact exists.
     * Otherwise it searches the group's relations for one whose contact exists and whose owning
     * role is local, or whose owner is 0 in a gather game. When nothing matches, only groupType
     * 1000 messages trigger a GroupInfoScene and a single-item replay.
     */
    private void handleGroupMessage(final List<MsgInfo> validMsgArr,
                                    final List<MsgInfo> validStgMsgArr,
                                    final boolean isNotify,
                                    final JSONObject jsonObject,
                                    MsgInfo msg,
                                    final boolean isFirst,
                                    final int gameId) {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }
        String notifyTitle = jsonObject.optString("typeName", "");
        boolean isRelated = false;
        Role fromRole = RoleManager.getInstance().getRoleByRoleId(msg.f_fromRoleId);
        Contact groupContact = ContactManager.getInstance().getContact(msg.f_groupId);
        if (fromRole != null && groupContact != null) {
            isRelated = true;
        }
        if (!isRelated) {
            // 尝试是否为某新增到的游戏角色的消息
            List<RoleFriendShip> relations = RoleFriendShipManager.getInstance().getShipByContact(msg.f_groupId);
            if (relations != null && relations.size() > 0) {
                for (RoleFriendShip item : relations) {
                    if (isRelated) {
                        break;
                    }
                    // The relation's f_roleId is used as the contact id and f_belongToRoleId as
                    // the owning local role; the first relation that qualifies ends the loop.
                    groupContact = ContactManager.getInstance().getContact(item.f_roleId);
                    RoleManager roleManager = RoleManager.getInstance();
                    fromRole = roleManager.getRoleByRoleId(item.f_belongToRoleId);
                    if (groupContact != null) {
                        if (fromRole != null || (item.f_belongToRoleId == 0 && GameManager.getInstance().isGatherGame())) {
                            isRelated = true;
                        }
                    }
                }
            }
        }
        if (isRelated) {
            // Contacts flagged as not saving messages route the message to the publish-only list
            // instead of storage.
            if (ContactManager.isMessageNotSave(groupContact)) {
                validStgMsgArr.add(msg);
            } else {
                validMsgArr.add(msg);
            }
            // In the direct match fromRole is the sender itself, so its id equals f_fromRoleId and
            // no notification is shown; notifications come only from the relation path, where the
            // owning role differs from the sender.
            if (isNotify && fromRole != null && fromRole.f_roleId != msg.f_fromRoleId) {
                showChatNotification(msg, groupContact, fromRole, notifyTitle);
            }

        } else {
            if (isFirst) {
                if (msg.f_groupId > 0 && groupContact == null) {
                    int groupType = jsonObject.optInt("groupType");
                    // Groups of any other type are dropped when not yet known locally.
                    if (groupType == 1000) {
                        long lRoleId = 0;
                        final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                        if (currentRole != null) {
                            lRoleId = currentRole.f_roleId;
                        }
                        GroupInfoScene scene = new GroupInfoScene(msg.f_groupId, lRoleId, false);
                        scene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(int errCode, int sysCode, String data, JSONObject response, Object scene) {
                                if (errCode == 0 && sysCode == 0) {
                                    JSONArray arr = new JSONArray();
                                    arr.put(jsonObject);
                                    handleMessages(isNotify, arr, false, gameId);
                                }
                            }
                        });
                        NetSceneQueue.getInstance().sendAsync(scene);
                    }
                }
            }

        }
    }

    /**
     * Accepts a one-to-one message in either direction: a known contact to a local role, or a
     * local role to a known contact. A missing relation between them is created with type 4.
     * Otherwise, on the first pass, the message is deferred under the remote side's id.
     */
    private void handleRoleFriendMessage(final Map<Long, JSONArray> relatedRoleJsonMap,
                                         final List<MsgInfo> validMsgArr,
                                         final boolean isNotify,
                                         JSONObject jsonObject,
                                         MsgInfo msg,
                                         final boolean isFirst,
                                         final int gameId) {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }
        String notifyTitle = jsonObject.optString("typeName", "");
        boolean isRelated = false;
        Contact contact = ContactManager.getInstance().getContact(msg.f_fromRoleId);
        Role role = RoleManager.getInstance().getRoleByRoleId(msg.f_toRoleId);
        if (contact != null && role != null) {
            isRelated = true;
            RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(msg.f_toRoleId, msg.f_fromRoleId);
            if (shipByRoleContact == null) { // 关系缺失则补全
                RoleFriendShip roleFriendShip = new RoleFriendShip();
                roleFriendShip.f_belongToRoleId = msg.f_toRoleId;
                roleFriendShip.f_roleId = msg.f_fromRoleId;
                roleFriendShip.f_type = 4;
                RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip);
            }
        }
        if (!isRelated) {
            role = RoleManager.getInstance().getRoleByRoleId(msg.f_fromRoleId);
            contact = ContactManager.getInstance().getContact(msg.f_toRoleId);
            if (role != null && contact != null) {
                isRelated = true;
                RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(msg.f_fromRoleId, msg.f_toRoleId);
                if (shipByRoleContact == null) { // 关系缺失则补全
                    RoleFriendShip roleFriendShip = new RoleFriendShip();
                    roleFriendShip.f_belongToRoleId = msg.f_fromRoleId;
                    roleFriendShip.f_roleId = msg.f_toRoleId;
                    roleFriendShip.f_type = 4;
                    RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip);
                }
            }
        }
        if (isRelated) {
            validMsgArr.add(msg);
            // In the outgoing case role is the sender, so its id equals f_fromRoleId and no
            // notification is shown; only incoming messages notify.
            if (isNotify && role.f_roleId != msg.f_fromRoleId) {
                showPlatformNotification(msg, 0, contact.f_roleId, 0, role.f_roleId, notifyTitle);
            }
        } else {
            if (isFirst) {
                long entryId = msg.f_fromRoleId;
                // The key is the remote side: for a message from local role 10 to role 20 the key
                // is 20, and from 20 to local 10 it is 20.
                if (RoleManager.getInstance().containsRole(msg.f_fromRoleId)) {
                    entryId = msg.f_toRoleId;
                }

                // Messages with no positive sender role are dropped rather than deferred.
                if (msg.f_fromRoleId > 0) {
                    if (msg.f_groupId <= 0) {// 只处理不带群id的消息
                        deferUntilGroupLoaded(relatedRoleJsonMap, isNotify, jsonObject, entryId, gameId);
                    }
                }
            }
        }
    }

    /**
     * Handles app-to-app messages where the current user is the recipient or the sender, and the
     * other side must be a known app contact. entryId is that other user's id; when neither side
     * is the current user it stays 0 and the message is dropped.
     */
    private void handleAppContactMessage(final Map<Long, JSONArray> relatedRoleJsonMap,
                                         final List<MsgInfo> validMsgArr,
                                         final boolean isNotify,
                                         JSONObject jsonObject,
                                         MsgInfo msg,
                                         final boolean isFirst,
                                         final int gameId) {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }

        AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
        // Without the current user's own app contact no message of this kind can be matched, so it
        // is dropped.
        if (mySelfContact == null) {
            return;
        }

        AppContact appContact = null;
        boolean isRelated = false;
        long entryId = 0;
        if (msg.f_toUserId == mySelfContact.f_userId) {
            entryId = msg.f_fromUserId;
            appContact = AppContactManager.getInstance().getAppContact(msg.f_fromUserId);
            if (appContact != null) {
                isRelated = true;
            }
        }

        if (!isRelated && msg.f_fromUserId == mySelfContact.f_userId) {
            entryId = msg.f_toUserId;
            appContact = AppContactManager.getInstance().getAppContact(msg.f_toUserId);
            if (appContact != null) {
                isRelated = true;
            }
        }

        if (isRelated) {
            String notifyTitle = jsonObject.optString("typeName", "");
            validMsgArr.add(msg);
            // Only messages not sent by the current user show a notification.
            if (isNotify && mySelfContact.f_userId != msg.f_fromUserId) {
                showPlatformNotification(msg, appContact.f_userId, msg.f_fromRoleId, mySelfContact.f_userId, msg.f_toRoleId, notifyTitle);
            }
        } else {
            if (entryId > 0) {
                if (isFirst) {
                    deferUntilRoleLoaded(relatedRoleJsonMap, isNotify, jsonObject, entryId, gameId);
                }
            }
        }
    }

    /**
     * Handles msgType 4. When the current user sent it, the target role must be a known contact.
     * Otherwise the target must be a local role and the sender a known app contact. That case
     * shows a notification without consulting isNotify. Anything else is dropped.
     */
    private void handleAppContactIncoming(final Map<Long, JSONArray> relatedRoleJsonMap,
                                          final Map<Long, JSONArray> relatedGroupJsonMap,
                                          final List<MsgInfo> validMsgArr,
                                          final boolean isNotify,
                                          JSONObject jsonObject,
                                          MsgInfo msg,
                                          final boolean isFirst,
                                          final int gameId) {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }
        
        AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
        if (mySelfContact == null) {
            return;
        }
        String notifyTitle = jsonObject.optString("typeName", "");
        if (msg.f_fromUserId == mySelfContact.f_userId) {
            Contact contact = ContactManager.getInstance().getContact(msg.f_toRoleId);
            if (contact != null) {
                validMsgArr.add(msg);
            } else {
                if (isFirst) {
                    // Deferred under the target role id through the group fetch path, using the
                    // role map.
                    deferUntilGroupLoaded(relatedRoleJsonMap, isNotify, jsonObject, msg.f_toRoleId, gameId);
                }
            }
        } else {
            if (RoleManager.getInstance().containsRole(msg.f_toRoleId)) {
                AppContact appContact = AppContactManager.getInstance().getAppContact(msg.f_fromUserId);
                if (appContact != null) {
                    validMsgArr.add(msg);
                    showPlatformNotification(msg, appContact.f_userId, msg.f_fromUserId, 0, msg.f_toRoleId, notifyTitle);
                } else {
                    if (isFirst) {
                        // Deferred under the sender's user id through the user info fetch, using
                        // the group map passed in.
                        deferUntilRoleLoaded(relatedGroupJsonMap, isNotify, jsonObject, msg.f_fromUserId, gameId);
                    }
                }
            }
        }
    }

    /**
     * Handles msgType 5 as the mirror of msgType 4. When the current user is the recipient, the
     * sending role must be a known contact and a notification follows. Otherwise the sender must
     * be a local role and the recipient a known app contact.
     */
    private void handleAppContactOutgoing(final Map<Long, JSONArray> relatedRoleJsonMap,
                                          final Map<Long, JSONArray> relatedGroupJsonMap,
                                          final List<MsgInfo> validMsgArr,
                                          final boolean isNotify,
                                          JSONObject jsonObject,
                                          MsgInfo msg,
                                          final boolean isFirst,
                                          final int gameId) {
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }

        AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
        if (mySelfContact == null) {
            return;
        }

        String notifyTitle = jsonObject.optString("typeName", "");
        if (msg.f_toUserId == mySelfContact.f_userId) {
            Contact contact = ContactManager.getInstance().getContact(msg.f_fromRoleId);
            if (contact != null) {
                validMsgArr.add(msg);
                showPlatformNotification(msg, 0, msg.f_fromRoleId, mySelfContact.f_userId, msg.f_toRoleId, notifyTitle);
            } else {
                if (isFirst) {
                    deferUntilGroupLoaded(relatedRoleJsonMap, isNotify, jsonObject, msg.f_fromRoleId, gameId);
                }
            }
        } else {
            if (RoleManager.getInstance().containsRole(msg.f_fromRoleId)) {
                AppContact appContact = AppContactManager.getInstance().getAppContact(msg.f_toUserId);
                if (appContact != null) {
                    validMsgArr.add(msg);
                } else {
                    if (isFirst) {
                        deferUntilRoleLoaded(relatedGroupJsonMap, isNotify, jsonObject, msg.f_toUserId, gameId);
                    }
                }
            }
        }
    }

    /**
     * Shows a notification for a group message unless the user is currently chatting with this
     * contact. Tapping it sends a broadcast to NotificationReceiver carrying the chat intent as a
     * URI string. The contact id cast to int is both the PendingIntent request code, which keeps
     * intents for different contacts apart, and the notification id.
     */
    private void showChatNotification(final MsgInfo msgInfo, final Contact contact, final Role role, String message) {

        boolean isChatting = GlobalPrefs.getInstance().getBoolean("KEY_STATE_CHATTING", false);
        long lChattingRoleId = GlobalPrefs.getInstance().getLong("KEY_CHATTING_FRINED_ROLE_ID");
        if (contact == null || msgInfo == null) {
            return;
        }

        // The chatting flag and the current chat partner are read from preferences; both must
        // match for the notification to be suppressed.
        if (isChatting && lChattingRoleId == contact.f_roleId) {
            return;//chatting
        }
        String text = message;
        if (TextUtils.isEmpty(text)) {
            // An empty typeName falls back to the message's own display text.
            text = ChatMsgUtils.getDisplayText(msgInfo);
        }

        // The title pairs the group name with the local role name, for example "Team(Hero)".
        String title = contact.f_roleName + "(" + role.f_roleName + ")";
        String outerMsg = msgInfo.f_fromRoleName + ": " + text;

        Intent intent = new Intent(appContext, ChatActivity.class);
        intent.putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES");
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", contact.f_roleId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", role.f_roleId);
        intent.putExtra("XGPUSH", "XGPUSH");

        Intent intentReceiver = new Intent(appContext, NotificationReceiver.class);
        intentReceiver.putExtra("ACTION_KEY", "ACTION_OPENCHAT");
        intentReceiver.putExtra("VALUE_KEY", intent.toUri(1));
        PendingIntent viewPIntent =
                PendingIntent.getBroadcast(appContext, (int) contact.f_roleId, intentReceiver, 134217728);

        String strAccountName = GlobalPrefs.getInstance().getString("account_name");
        boolean bSound = GlobalPrefs.getInstance().getBoolean(
                "global_message_notification_sound" + strAccountName, true);
        long now = System.currentTimeMillis();
        // 两次通知间隔超过 3 秒才响铃
        boolean enableSound = bSound && Math.abs(now - lastNotifyTime) > 3 * 1000l;
        lastNotifyTime = now;
        NotificationHelper.showNotification(GameConfig.getInstance().getContext(),
                (int) contact.f_roleId, title, outerMsg, outerMsg, viewPIntent, enableSound);
    }

    /**
     * Shows a notification for a one-to-one message unless the user is chatting with that sender.
     * A positive fromUserId takes precedence over fromRoleId for the sender name, the
     * PendingIntent request code and the notification id. Nothing is shown when neither id is
     * positive.
     */
    private void showPlatformNotification(final MsgInfo msgInfo, long fromUserId, long fromRoleId, long toUserId, long toRoleId, String message) {
        if (msgInfo == null || (fromUserId <= 0 && fromRoleId <= 0)) {
            return;
        }

        boolean isChatting = GlobalPrefs.getInstance().getBoolean("KEY_STATE_PLATFORM_CHATTING", false);
        long lChattingUserId = GlobalPrefs.getInstance().getLong("KEY_CHATTING_PLATFORM_FRINED_ROLE_ID");
        long lChattingRoleId = GlobalPrefs.getInstance().getLong("KEY_CHATTING_FRINED_ROLE_ID");

        // User chats and role chats are tracked separately; either matching partner suppresses the
        // notification.
        if (fromUserId > 0 && isChatting && (fromUserId == lChattingUserId)) {
            return;//chatting
        }

        if (fromRoleId > 0 && isChatting && (fromRoleId == lChattingRoleId)) {
            return;
        }

        String name = "";
        if (fromUserId > 0) {
            name = msgInfo.f_fromUserName;
        } else {
            name = msgInfo.f_fromRoleName;
        }

        String text = message;
        if (TextUtils.isEmpty(text)) {
            text = ChatMsgUtils.getDisplayText(msgInfo);
        }

        String title = name;
        // Unlike showChatNotification, the plain text and the "name: text" form are passed as
        // separate arguments.
        String outerMsg = name + ": " + text;

        // The tap intent targets PrivateChatTransitActivity with both sides' user and role ids, so
        // either a user or a role chat can be opened.
        Intent intent = new Intent(appContext, PrivateChatTransitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_CHAT_SCENES", "UU_CHAT_SCENES");
        intent.putExtra("KEY_CHAT_RECEIVED_USER_ID", toUserId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", toRoleId);
        intent.putExtra("KEY_CHAT_FRIEND_USER_ID", fromUserId);
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", fromRoleId);
        intent.putExtra("forced", false);
        intent.putExtra("gameId", msgInfo.f_gameId);

        Intent intentReceiver = new Intent(appContext, NotificationReceiver.class);
        intentReceiver.putExtra("ACTION_KEY", "ACTION_OPENCHAT");
        intentReceiver.putExtra("VALUE_KEY", intent.toUri(1));
        PendingIntent viewPIntent =
                PendingIntent.getBroadcast(appContext, (int) (fromUserId > 0 ? fromUserId : fromRoleId), intentReceiver, 134217728);

        String strAccountName = GlobalPrefs.getInstance().getString("account_name");
        boolean bSound = GlobalPrefs.getInstance().getBoolean(
                "global_message_notification_sound" + strAccountName, true);
        long now = System.currentTimeMillis();
        // 两次通知间隔超过 3 秒才响铃
        boolean enableSound = bSound && Math.abs(now - lastNotifyTime) > 3 * 1000;
        lastNotifyTime = now;
        NotificationHelper.showNotification(GameConfig.getInstance().getContext(),
                (int) (fromUserId > 0 ? fromUserId : fromRoleId), title, text, outerMsg, viewPIntent, enableSound);
    }

    /**
     * Accepts a chat-room message when the first relation of the room points to a known contact.
     * That contact's not-saved flag picks storage or the publish-only list. Otherwise, on the
     * first pass and only for groupType 1000, it fetches the room info with the current role id,
     * or 0, and replays the single item.
     */
    private void handleChatRoomMessage(final Map<Long, JSONArray> relatedGroupJsonMap,
                                       final List<MsgInfo> validMsgArr,
                                       final List<MsgInfo> validStgMsgArr,
                                       final boolean isNotify,
                                       final JSONObject jsonObject,
                                       MsgInfo msg,
                                       final boolean isFirst,
                                       final int gameId) {
        long fromRoleId = 0;
        if (jsonObject == null || msg == null || validMsgArr == null) {
            return;
        }
        boolean isRelated = false;
        jsonObject.optString("message", "");
        Contact fromRole = null;
        List<RoleFriendShip> relations = RoleFriendShipManager.getInstance().getShipByContact(msg.f_groupId);
        if (relations != null && relations.size() > 0) {
            RoleFriendShip relationShip = relations.get(0);
            // Only the first relation is checked, and its f_roleId is used as the contact id.
            fromRole = ContactManager.getInstance().getContact(relationShip.f_roleId);
            if (fromRole != null) {
                isRelated = true;
            }
        }

        if (isRelated) {
            if (ContactManager.isMessageNotSave(fromRole)) {
                validStgMsgArr.add(msg);
            } else {
                validMsgArr.add(msg);
            }
        } else {
            if (isFirst && msg.f_groupId > 0 && fromRole == null) {
                int groupType = jsonObject.optInt("groupType");
                if (groupType == 1000) {
                    long lRoleId = fromRoleId;
                    final Role currentRole = AccountMgr.getInstance().getCurrentRole();
                    if (currentRole != null) {
                        lRoleId = currentRole.f_roleId;
                    }
                    GroupInfoScene scene = new GroupInfoScene(msg.f_groupId, lRoleId, false);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int errCode, int sysCode, String data, JSONObject response, Object scene) {
                            if (errCode == 0 && sysCode == 0) {
                                JSONArray arr = new JSONArray();
                                arr.put(jsonObject);
                                handleMessages(isNotify, arr, false, gameId);
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            }
        }
    }
}
