/*
 * Builds, stores, queries and parses chat messages for a local message table reached through the
 * MsgStorage singleton. Each send path first creates a MsgInfo and inserts it locally, then queues
 * a network scene on SceneCenter. Retry paths set status 1, update the stored row and queue a new
 * scene. Read paths build SQL selections for a friendship, chat pair or official account, page the
 * rows newest first, and keep only those the local user should see. parseMsgInfo and
 * parseOfficialMsgInfo turn server JSON into MsgInfo, and the history readers call them again for
 * rows whose raw JSON is still stored.
 */
package com.tencent.gamehelper.ui.chat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendFreeGiftScene;
import com.tencent.gamehelper.netscene.SendGiftScene;
import com.tencent.gamehelper.netscene.SendMessageScene;
import com.tencent.gamehelper.netscene.SendMoneyScene;
import com.tencent.gamehelper.netscene.SendOffMessageScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated directly, so every entry
 * point is a class-level call.
 */
public abstract class ChatMsgHelper {
    
    /**
     * 获取Ship当前最新msg（根据ship对象生成Selection）
     */
    @Nullable
    public static MsgInfo getLatestShipMsg(RoleFriendShip ship){
        String selection = null;
        String[] selectionArgs = null;
        // Friendship types 0 and 4 are addressed by role pair, so the query matches sender and
        // receiver roles with group 0. Every other type treats the friendship's f_roleId as the
        // group id and matches it against f_groupId.
        if(ship.f_type == 0 
                || ship.f_type == 4){
            // Matches only f_type 8, the code applyMsgType assigns to "geoMap", and only status-0
            // rows sent by the friendship's owner role. The result is the newest such message in
            // one direction, not the latest message overall.
            selection = "f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ? AND f_groupId = 0 AND f_type = 8 AND f_status = 0";
            selectionArgs = new String[]{"" + ship.f_belongToRoleId, "" + ship.f_roleId};
        } else {
            selection = "f_msgType = 0 AND f_groupId = ? AND f_type = 8 AND f_fromRoleId = ? AND f_status = 0";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + ship.f_belongToRoleId};
        }
        // Ordering by creation time descending with a limit of "1" returns at most the single
        // newest row. An empty or null result gives null.
        String orderBy = "f_createTime DESC";
        String limit = "1";
        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs, orderBy, limit);
        if(msgs != null && msgs.size() > 0){
            return msgs.get(0);
        }
        return null;
    }
    
    /**
     * 获取聊天最新msg（根据ship对象生成Selection）
     */
    @Nullable
    public static MsgInfo getLatestChatMsg(AppContact fromAppContact, Role fromRole,AppContact toAppContact, Contact toContact){
        String selection = null;
        String[] selectionArgs = null;
        // The four branches pick the conversation kind from which side is an app user and which is
        // a game role. These are the same msgType codes that sendChatMsg assigns: 1 user to user,
        // 4 user to role, 5 role to user, 0 role to role.
        if(fromAppContact != null && toAppContact != null){
            selection = "f_msgType = 1 AND f_fromUserId = ? AND f_toUserId = ? AND f_groupId = 0 AND f_type = 8 AND f_status = 0";
            selectionArgs = new String[]{"" + fromAppContact.f_userId, "" + toAppContact.f_userId};
        } else if (fromAppContact != null && toContact != null){
            selection = "f_msgType = 4 AND f_fromUserId = ? AND f_toRoleId = ? AND f_groupId = 0 AND f_type = 8 AND f_status = 0";
            selectionArgs = new String[]{"" + fromAppContact.f_userId, "" + toContact.f_roleId};
        } else if (fromRole != null && toAppContact != null){
            selection = "f_msgType = 5 AND f_fromRoleId = ? AND f_toUserId = ? AND f_groupId = 0 AND f_type = 8 AND f_status = 0";
            selectionArgs = new String[]{"" + fromRole.f_roleId, "" + toAppContact.f_userId};
        } else if (fromRole != null && toContact != null){
            selection = "f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ? AND f_groupId = 0 AND f_type = 8 AND f_status = 0";
            selectionArgs = new String[]{"" + fromRole.f_roleId, "" + toContact.f_roleId};
        } else {
            // With no usable sender and receiver pair there is nothing to query, so the method
            // returns null rather than running an unfiltered selection.
            return null;
        }
        String orderBy = "f_createTime DESC";
        String limit = "1";
        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs, orderBy, limit);
        if(msgs != null && msgs.size() > 0){
            return msgs.get(0);
        }
        return null;
    }
    /**
     * 获取Ship可见历史消息
     * 包括本地缓存的（evolve）和服务器过来的
     * @param size
     * @param start
     * @return
     */
    public static List<MsgInfo> getShipMsgs(RoleFriendShip ship, int size, int start){
        // Builds an SQLite LIMIT clause for paging. For example, start 40 and size 20 give
        // "40,20", meaning skip 40 rows and take 20. A start of 0 or less gives just "20".
        String limit = start > 0? start + "," + size : "" + size;
        // Reads the friendship's group rows whose hostType is 1 or 2, whatever the friendship
        // type. getShipPlainMsgs is the matching hostType 0 query.
        String selection = "f_msgType = 0 AND f_groupId = ? AND (f_hostType = 1 OR f_hostType = 2)";
        String[] selectionArgs = new String[]{"" + ship.f_roleId};

        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
        List<MsgInfo> createdMsgInfos = new ArrayList<MsgInfo>();
        // This loop dereferences the list without a null check, so it relies on getSelectItemList
        // returning a list.
        for(MsgInfo msg : msgs){
            // A row is shown when its status is 0 or when the friendship's own role sent it, so
            // the user still sees their own messages in other states.
            if(msg.f_status == 0
                    || msg.f_fromRoleId == ship.f_belongToRoleId){
                // A non-empty f_originJson marks a row whose type was not recognized when it was
                // stored. It is parsed again so that newer type mappings can take effect.
                if(!TextUtils.isEmpty(msg.f_originJson)){
                    try {
                        msg = parseMsgInfo(new JSONObject(msg.f_originJson));
                        // Null means the JSON is now classed as a system message, or its type is
                        // otherwise rejected. The row is then left out of the result.
                        if(msg == null) {
                            continue;
                        }
                        // After a successful re-parse, f_originJson comes back empty, and the row
                        // is written back. Later loads then skip the re-parse, while still-unknown
                        // types keep their JSON and are tried again next time.
                        if(TextUtils.isEmpty(msg.f_originJson)){
                            MsgStorage.getInstance().update(msg,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                createdMsgInfos.add(msg);
            }
        }
        
        return createdMsgInfos;
    }
    /**
     * 获取朋友Ship可见历史消息
     * 包括本地缓存的（evolve）和服务器过来的
     * @param size
     * @param start
     * @return
     */
    public static List<MsgInfo> getShipPlainMsgs(RoleFriendShip ship, int size, int start){
        String limit = start > 0? start + "," + size : "" + size;
        // Selects the friendship's hostType 0 rows, the complement of the hostType 1 or 2 rows
        // returned by getShipMsgs. The paging, visibility and re-parse steps are the same.
        String selection = "f_msgType = 0 AND f_groupId = ? AND f_hostType = 0";
        String[] selectionArgs = new String[]{"" + ship.f_roleId};

        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
        List<MsgInfo> createdMsgInfos = new ArrayList<MsgInfo>();
        for(MsgInfo msg : msgs){
            if(msg.f_status == 0
                    || msg.f_fromRoleId == ship.f_belongToRoleId){
                if(!TextUtils.isEmpty(msg.f_originJson)){
                    try {
                        msg = parseMsgInfo(new JSONObject(msg.f_originJson));
                        if(msg == null) {
                            continue;
                        }
                        if(TextUtils.isEmpty(msg.f_originJson)){
                            MsgStorage.getInstance().update(msg,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                createdMsgInfos.add(msg);
            }
        }
        
        return createdMsgInfos;
    }
    
    /**
     * 获取聊天可见历史消息
     * 包括本地缓存的（evolve）和服务器过来的
     * @param size
     * @param start
     * @return
     */
    public static List<MsgInfo> getChatMsgs(AppContact fromAppContact, Role fromRole, AppContact toAppContact, Contact toContact, int size, int start){
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;
        // Both directions of a user-to-user chat share msgType 1, so the two OR groups just swap
        // sender and receiver ids.
        if(fromAppContact != null && toAppContact != null){
            selection = "(f_msgType = 1 AND f_fromUserId = ? AND f_toUserId = ?) OR (f_msgType = 1 AND f_fromUserId = ? AND f_toUserId = ?)";
            selectionArgs = new String[]{"" + fromAppContact.f_userId, "" + toAppContact.f_userId, 
                    "" + toAppContact.f_userId, "" + fromAppContact.f_userId};
        } else if (fromAppContact != null && toContact != null){
            // A mixed chat is stored as msgType 4 when the user side sends and msgType 5 when the
            // role side sends. Both types are needed to get the whole conversation.
            selection = "(f_msgType = 4 AND f_fromUserId = ? AND f_toRoleId = ?) OR (f_msgType = 5 AND f_fromRoleId = ? AND f_toUserId = ?)";
            selectionArgs = new String[]{"" + fromAppContact.f_userId, "" + toContact.f_roleId, 
                    "" + toContact.f_roleId, "" + fromAppContact.f_userId};
        } else if (fromRole != null && toAppContact != null){
            // Here the local side is a role and the peer is an app user. The peer's user id
            // therefore fills the msgType 4 sender slot, and the local role fills the receiver
            // slot.
            selection = "(f_msgType = 4 AND f_fromUserId = ? AND f_toRoleId = ?) OR (f_msgType = 5 AND f_fromRoleId = ? AND f_toUserId = ?)";
            selectionArgs = new String[]{"" + toAppContact.f_userId, "" + fromRole.f_roleId, 
                    "" + fromRole.f_roleId, "" + toAppContact.f_userId};
        } else if (fromRole != null && toContact != null){
            selection = "(f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ?) OR (f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ?)";
            selectionArgs = new String[]{"" + fromRole.f_roleId, "" + toContact.f_roleId,
                    "" + toContact.f_roleId, "" + fromRole.f_roleId};
        } else {
            // Returns an empty, mutable list instead of null when no sender and receiver pair is
            // given, so callers can iterate over the result directly.
            return new ArrayList<>();
        }
        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
        List<MsgInfo> createdMsgInfos = new ArrayList<MsgInfo>();
        for(MsgInfo msg : msgs){
            // A row is kept if its status is 0, or if the local side sent it. "Sent by local side"
            // is checked against the id field that each msgType uses for its sender: the role id
            // for types 0 and 5, the user id for types 1 and 4.
            if(msg.f_status == 0
                    ||(msg.f_msgType == 0 && fromRole != null && msg.f_fromRoleId == fromRole.f_roleId)
                    ||(msg.f_msgType == 1 && fromAppContact != null && msg.f_fromUserId == fromAppContact.f_userId)
                    ||(msg.f_msgType == 4 && fromAppContact != null && msg.f_fromUserId == fromAppContact.f_userId)
                    ||(msg.f_msgType == 5 && fromRole != null && msg.f_fromRoleId == fromRole.f_roleId)){
                if(!TextUtils.isEmpty(msg.f_originJson)){
                    try {
                        msg = parseMsgInfo(new JSONObject(msg.f_originJson));
                        if(msg == null) {
                            continue;
                        }
                        if(TextUtils.isEmpty(msg.f_originJson)){
                            MsgStorage.getInstance().update(msg,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                createdMsgInfos.add(msg);
            }
        }
        
        return createdMsgInfos;
    }
    
    /**
     * 获取朋友Ship会话消息
     * 包括本地缓存的（evolve）和服务器过来的
     * @param size
     * @param start
     * @return
     */
    public static List<MsgInfo> getShipConversationMsgs(RoleFriendShip ship, int size, int start){
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;
        
        // For one-to-one friendships both directions are read. For groups, every role message in
        // the group is read, with no hostType filter, unlike getShipMsgs and getShipPlainMsgs.
        if(ship.f_type == 0 
                || ship.f_type == 4){
            selection = "f_msgType = 0 AND f_groupId = 0 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                    + " OR (f_toRoleId = ? AND f_fromRoleId = ?))";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + ship.f_belongToRoleId
                    , "" + ship.f_belongToRoleId, "" + ship.f_roleId};
        } else {
            selection = "f_msgType = 0 AND f_groupId = ?";
            selectionArgs = new String[]{"" + ship.f_roleId};
        }
        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
        List<MsgInfo> createdMsgInfos = new ArrayList<MsgInfo>();
        for(MsgInfo msg : msgs){
            if(msg.f_status == 0 
                    || msg.f_fromRoleId == ship.f_belongToRoleId){
                if(!TextUtils.isEmpty(msg.f_originJson)){
                    try {
                        msg = parseMsgInfo(new JSONObject(msg.f_originJson));
                        if(msg == null) {
                            continue;
                        }
                        if(TextUtils.isEmpty(msg.f_originJson)){
                            MsgStorage.getInstance().update(msg,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                createdMsgInfos.add(msg);
            }
        }
        
        return createdMsgInfos;
    }
    /**
     * 获取公众号会话消息
     * 包括本地缓存的（evolve）和服务器过来的
     * @param size
     * @param start
     * @return
     */
    public static List<MsgInfo> getOfficialAccountMsgs(OfficialAccountsItem offItem, int size, int start){
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        // Without the local app contact, there is no user id to match the account conversation
        // against, so an empty list is returned.
        if(appContact == null) return new ArrayList<MsgInfo>();
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;
        
        // Official-account rows are msgType 3 and store the account id and the local user id in
        // the role-id columns, in either direction.
        selection = "f_msgType = 3 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                + " OR (f_toRoleId = ? AND f_fromRoleId = ?))";
        selectionArgs = new String[]{"" + offItem.f_accountId, 
                "" + appContact.f_userId, "" + appContact.f_userId, "" + offItem.f_accountId};
        List<MsgInfo> msgs = MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
        List<MsgInfo> createdMsgInfos = new ArrayList<MsgInfo>();
        for(MsgInfo msg : msgs){
            // The local user's sent messages are recognized by f_fromRoleId equal to their user
            // id, matching how sendOfficialMsg fills that column.
            if(msg.f_status == 0
                    || msg.f_fromRoleId == appContact.f_userId) {
                if(!TextUtils.isEmpty(msg.f_originJson)){
                    try {
                        // Official rows are re-parsed with parseOfficialMsgInfo, not parseMsgInfo,
                        // so they go through the official type mapping in applyNearMsgType.
                        msg = parseOfficialMsgInfo(new JSONObject(msg.f_originJson));
                        if(msg == null) {
                            continue;
                        }
                        if(TextUtils.isEmpty(msg.f_originJson)){
                            MsgStorage.getInstance().update(msg,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                createdMsgInfos.add(msg);
            }
        }
        
        return createdMsgInfos;
    }
    
    /**
     * 根据Ship发送消息
     * @param p-当前等待发送的信息
     */
    public static void sendShipMsg(PendingMessage p, Contact toContact, RoleFriendShip ship, Role fromRole){
        // ship is not in this null check, so callers must pass a non-null friendship; it is
        // dereferenced below.
        if(toContact == null || fromRole == null || p == null){
            return;
        }
        
        // createMsgInfo supplies the type, status 1, timestamp, cleaned text and serialized emoji
        // links. This method only adds the addressing and sender details.
        MsgInfo msgInfo = createMsgInfo(p);
        msgInfo.f_fromRoleId = fromRole.f_roleId;
        // One-to-one friendships address the peer role in f_toRoleId. Other friendship types put
        // the contact's role id in f_groupId, which is the column the ship queries filter on.
        if(ship.f_type == 0 
                || ship.f_type == 4){
            msgInfo.f_toRoleId = toContact.f_roleId;
        } else{
            msgInfo.f_groupId = toContact.f_roleId;
        }
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        // App-account details are attached only when the sending role's f_vest is 0. Roles with
        // any other f_vest value send without them.
        if(sender != null && fromRole.f_vest == 0){
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo,sender);
        }
        // For group chats, the group contact supplies the role info; otherwise the sending role
        // does. Because this runs after initAppInfoByAppContact, any field both calls set keeps
        // this call's value.
        if(RoleFriendShip.isChatGroup(ship)){//群聊
            msgInfo = MsgInfo.initRoleInfoByGroup(msgInfo,toContact);
        } else{
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo, fromRole);
        }
        // Ship messages are always role-to-role, msgType 0, whatever the init helpers set before.
        msgInfo.f_msgType = 0;
        msgInfo.f_fromRoleRank = toContact.f_fromRoleRank;
        msgInfo.f_hostType = toContact.f_hostType;
        msgInfo.f_gameId = toContact.f_gameId;
        // The row is inserted before the scene is queued, so the message is in local storage with
        // status 1 while the asynchronous send runs.
        MsgStorage.getInstance().add(msgInfo);//保存数据库
        
        SendMessageScene sendMessageScene = new SendMessageScene(msgInfo);
        SceneCenter.getInstance().sendAsync(sendMessageScene);
    }
    
    /**
     * 发送聊天消息
     * @param p-当前等待发送的信息
     */
    public static void sendChatMsg(PendingMessage p, AppContact fromAppContact, Role fromRole,
                                   AppContact toAppContact, Contact toContact, int gameId){
        // At least one sender identity and one receiver identity are required. If both identities
        // are given on a side, both ids are stored, but the branch order below decides the
        // msgType.
        if(p == null || (fromAppContact == null && fromRole == null) 
                || (toAppContact == null && toContact == null)){
            return;
        }
        
        MsgInfo msgInfo = createMsgInfo(p);
        if(fromAppContact != null){
            msgInfo.f_fromUserId = fromAppContact.f_userId;
        }
        if(fromRole != null){
            msgInfo.f_fromRoleId = fromRole.f_roleId;
        }
        if(toAppContact != null){
            msgInfo.f_toUserId = toAppContact.f_userId;
        }
        if(toContact != null){
            msgInfo.f_toRoleId = toContact.f_roleId;
        }
        msgInfo.f_gameId = gameId;
        // App-user identities win over roles. For example, with fromAppContact, fromRole and
        // toContact all set, the second branch is chosen and msgType becomes 4.
        if(fromAppContact != null && toAppContact != null){
            msgInfo.f_msgType = 1;
        } else if (fromAppContact != null && toContact != null){
            msgInfo.f_msgType = 4;
        } else if (fromRole != null && toAppContact != null){
            msgInfo.f_msgType = 5;
        } else if (fromRole != null && toContact != null){
            msgInfo.f_msgType = 0;
        }
        if(fromRole != null){
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo,fromRole);
        }
        // App info is applied after role info here and does not check f_vest, so it overlays any
        // fields both helpers set. This is the reverse of the order in sendShipMsg.
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        if(sender != null){
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo,sender);
        }
        
        MsgStorage.getInstance().add(msgInfo);//保存数据库
        
        SendMessageScene sendMessageScene = new SendMessageScene(msgInfo);
        SceneCenter.getInstance().sendAsync(sendMessageScene);
    }
    
    /**
     * 发送公众号消息
     * @param p-当前等待发送的信息
     */
    public static void sendOfficialMsg(PendingMessage p, OfficialAccountsItem offAccountItem, AppContact appContact){
        if(p == null || offAccountItem == null || appContact == null){
            return;
        }
        
        MsgInfo msgInfo = createMsgInfo(p);
        // For official-account messages, the local user id is stored in the role-id columns, which
        // is what getOfficialAccountMsgs queries and what its visibility check compares against.
        msgInfo.f_fromRoleId = appContact.f_userId;
        msgInfo.f_toRoleId = offAccountItem.f_accountId;
        msgInfo.f_fromUserIcon = appContact.f_avatar;
        msgInfo.f_fromRoleName = appContact.f_nickname;
        msgInfo.f_msgType = 3;
        // f_fromUserId comes from the current user id string via JsonUtil.parseLong, separately
        // from appContact.f_userId.
        msgInfo.f_fromUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());

        MsgStorage.getInstance().add(msgInfo);//保存数据库
        
        SendOffMessageScene sendOffMessageScene = new SendOffMessageScene(msgInfo);
        SceneCenter.getInstance().sendAsync(sendOffMessageScene);
    }
    
    /**
     * Builds the common part of every outgoing message from a PendingMessage. Callers then add
     * addressing, msgType and sender details and store the result.
     */
    private static MsgInfo createMsgInfo(PendingMessage p){
        MsgInfo msgInfo = new MsgInfo();     
        msgInfo.f_type = p.type;
        msgInfo.f_status = 1;
        // Adds the stored "long_time_stamp" preference to the current time in milliseconds, then
        // divides by 1000, so f_createTime is in seconds. The same formula is used by the order
        // senders.
        msgInfo.f_createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;
        msgInfo.f_from = 2;
        // Only text messages, type 0, get f_content here. The emoji ranges are cut out of the
        // text, and their data is kept separately in f_emojiLinks.
        switch(p.type){
            case 0:{
                String removeEmojiStr = EmojiSpanBuilder.removeRanges(p.content, p.emojiItems);
                msgInfo.f_content = removeEmojiStr;
                break;
            }
        }
        
        // Each emoji becomes a four-element array [type, start, length, content], inside one outer
        // array. With no emoji items the stored value is the empty array "[]".
        JSONArray jsonArray = new JSONArray();
        //emoji存储格式：[type, start, length, content]
        if(p.emojiItems != null && p.emojiItems.size() > 0){
            for(int i = 0; i < p.emojiItems.size(); i++){
                EmojiItem item = p.emojiItems.get(i);
                JSONArray jArray = new JSONArray();
                jArray.put(item.type);
                jArray.put(item.start);
                jArray.put(item.length);
                jArray.put(item.content);
                jsonArray.put(jArray);
            }
        }
        msgInfo.f_emojiLinks = jsonArray.toString();
        return msgInfo;
    }
    
    /**
     * 重发消息：状态置为1并更新数据库，重新发送后上报事件
     * @param msg
     */
    public static void markReadAndReport(MsgInfo msg){
        // Despite the name, this is a resend: the row returns to status 1 and is updated by
        // message id before a new SendMessageScene is queued, and then a role game event is
        // reported.
        msg.f_status = 1;
        MsgStorage.getInstance().updateByMsgId(msg);

        SendMessageScene sendMessageScene = new SendMessageScene(msg);
        SceneCenter.getInstance().sendAsync(sendMessageScene);
        //上报事件
        EventReporter.reportRoleGameEvent(21412, 501);
    }
    
    /**
     * 重发公众号消息：状态置为1并更新数据库后重新发送
     * @param msg
     */
    public static void markReadAndNotifyOfficial(MsgInfo msg){
        // Same resend flow for official-account messages, using SendOffMessageScene and reporting
        // no event.
        msg.f_status = 1;
        MsgStorage.getInstance().updateByMsgId(msg);
        SendOffMessageScene sendOffMessageScene = new SendOffMessageScene(msg);
        SceneCenter.getInstance().sendAsync(sendOffMessageScene);
    }
    
    /**
     * 重发礼物消息，价格大于0走付费礼物，否则走免费礼物
     * @param msg
     */
    public static void sendGiftMsg(MsgInfo msg){
        // Only f_type 39, which applyMsgType assigns to "sendGift", is handled. Any other message,
        // or null, is ignored.
        if(msg != null && msg.f_type == 39){
            JSONObject jsonObject = null;
            try {
                // The gift details are a JSON string in slot 3 of the first emoji-link entry, the
                // same layout createMsgInfo writes. Any parse failure is swallowed and leaves
                // jsonObject null.
                JSONArray jsonArray = new JSONArray(msg.f_emojiLinks);
                jsonArray = jsonArray.getJSONArray(0);
                String extras = jsonArray.getString(3);
                jsonObject = new JSONObject(extras);
            } catch (JSONException e){
            }
            
            // When the gift details can't be read, nothing is updated or sent, so the message
            // keeps its current status.
            if(jsonObject!=null){
                int price = jsonObject.optInt("price");
                int number = jsonObject.optInt("number");
                long giftId = JsonUtil.getLong(jsonObject, "giftId");
                long anchor = JsonUtil.getLong(jsonObject, "anchor");
                // A positive price selects the paid SendGiftScene; a price of 0, or a missing
                // price, selects SendFreeGiftScene. Both take the game id from the current game
                // info, which must be available.
                if(price > 0){
                    msg.f_status = 1;
                    MsgStorage.getInstance().updateByMsgId(msg);
                    //sendMsg
                    SendGiftScene sendGiftScene = new SendGiftScene( AccountMgr.getInstance().
                            getCurrentGameInfo().f_gameId, 
                            giftId, number, msg.f_groupId, anchor, msg.f_fromRoleId, msg);
                    SceneCenter.getInstance().sendAsync(sendGiftScene);
                }else{
                    msg.f_status = 1;
                    MsgStorage.getInstance().updateByMsgId(msg);
                    //sendMsg
                    SendFreeGiftScene sendFreeGiftScene = new SendFreeGiftScene( AccountMgr.getInstance().
                            getCurrentGameInfo().f_gameId, giftId, number, msg.f_groupId, anchor,msg.f_fromRoleId, msg);
                    SceneCenter.getInstance().sendAsync(sendFreeGiftScene);
                }
            }
        }
    }
    /**
     * 解析一般的消息体（ship、chat）
     * @param msgJson
     * @return
     */
    @Nullable
    public static MsgInfo parseMsgInfo(JSONObject msgJson){
        // Applies the normal type filter, so unknown system messages come back as null.
        return parseMsgInfoFiltered(msgJson, false);
    }
    
    @Nullable
    public static MsgInfo parseMsgInfoFiltered(JSONObject msgJson, boolean ignoreTypeFilter){
        if(msgJson != null){
            MsgInfo messageInfo = new MsgInfo();
            messageInfo.f_groupId = JsonUtil.getLong(msgJson, "groupId");
            messageInfo.f_fromRoleId = JsonUtil.getLong(msgJson, "fromRoleId");
            messageInfo.f_toRoleId = JsonUtil.getLong(msgJson, "toRoleId");
            messageInfo.f_content = msgJson.optString("message");
            messageInfo.f_style = msgJson.optString("style");
            messageInfo.f_globalStyle = msgJson.optString("globalStyle");
            messageInfo.f_extroInfo = msgJson.optString("extInfo");
            messageInfo.f_createTime = JsonUtil.getLong(msgJson, "time");
            messageInfo.f_from = msgJson.optInt("from");
            messageInfo.f_emojiLinks = msgJson.optString("links");
            messageInfo.f_sex = msgJson.optInt("fromRoleSex", 0);
            messageInfo.f_userLevel = msgJson.optString("userLevel");
            messageInfo.f_onlineNum = msgJson.optString("onlineNum");
            // An empty f_originJson marks the message as fully parsed. Only the unknown-type
            // fallback in applyMsgType sets it to the raw JSON.
            messageInfo.f_originJson = "";
            messageInfo.f_svrId = JsonUtil.getLong(msgJson, "messageId");
            messageInfo.f_officially = msgJson.optBoolean("officially");
            messageInfo.f_fromRoleRank = msgJson.optInt("fromRoleRank");
            messageInfo.f_fromUserId = JsonUtil.getLong(msgJson, "fUserId");
            messageInfo.f_toUserId = JsonUtil.getLong(msgJson, "toUserId");
            messageInfo.f_fromUserName = msgJson.optString("nickname");
            messageInfo.f_fromUserIcon = msgJson.optString("avatar");
            // Falls back to the role icon when there is no avatar, so the sender icon field is
            // filled for role-only senders too.
            if(TextUtils.isEmpty(messageInfo.f_fromUserIcon)){
                messageInfo.f_fromUserIcon = msgJson.optString("fromRoleIcon", "");
            }
            messageInfo.f_nickNameColor = msgJson.optString("color");
            messageInfo.f_nickNameClickDesc = msgJson.optString("desc");
            messageInfo.f_border = msgJson.optString("border");
            messageInfo.f_hostType = msgJson.optInt("hostType", 0);
            messageInfo.f_data = msgJson.optString("data");
            // With a "c2c" value present, msgType is mapped through mapC2cType; unmapped values
            // give -1. Without it, the message defaults to role-to-role, msgType 0.
            if (msgJson.has("c2c")) {
                messageInfo.f_msgType = mapC2cType(msgJson.optInt("c2c"));
            } else {
                messageInfo.f_msgType = 0;
            }
            messageInfo.f_vest = msgJson.optInt("vest");
            messageInfo.f_vipTips = msgJson.optString("v");
            messageInfo.f_typeName = msgJson.optString("typeName","");
            messageInfo.f_btGroupId = JsonUtil.getLong(msgJson, "btGroupId");
            
            // A missing gameId is read as -1 and replaced with the current game's id when
            // GameManager has one. Otherwise it stays -1.
            messageInfo.f_gameId = msgJson.optInt("gameId", -1);
            if(messageInfo.f_gameId == -1){
                GameItem game = GameManager.getInstance().getCGame();
                if(game != null){
                    messageInfo.f_gameId = game.f_gameId;
                }
            }
            
            String type = msgJson.optString("type");

            // applyMsgType both sets f_type and decides whether to keep the message. If it returns
            // false, the method falls through and returns null.
            if (ignoreTypeFilter
                    || applyMsgType(type, messageInfo, msgJson)) { //若类型未识别到,且不是 系统消息,则丢弃

                // These sender fields are written only when the JSON has the key, so values set
                // earlier stay as they are when a key is absent.
                if(msgJson.has("fromRoleIcon"))
                    messageInfo.f_fromRoleIcon = msgJson.optString("fromRoleIcon","");
                if(msgJson.has("fromRoleName"))
                    messageInfo.f_fromRoleName = msgJson.optString("fromRoleName","");
                if(msgJson.has("fromRoleDesc"))
                    messageInfo.f_fromRoleDesc = msgJson.optString("fromRoleDesc","");
                if(msgJson.has("receiveGroupId"))
                    messageInfo.f_receiveGroupId = JsonUtil.getLong(msgJson, "receiveGroupId");
                messageInfo.f_isIllegal = msgJson.optInt("isIllegal");
                String roleCorner = msgJson.optString("fromRoleCorner");
                // Builds a CDN icon URL from the configured game id and the corner value, only
                // when a corner value is present.
                if (!TextUtils.isEmpty(roleCorner)) {
                    messageInfo.f_fromRoleCorner = String.format("https://cdn.helper.qq.com/icon/chat/%s/corner/%s", GameConfig.getInstance().getGameId(), roleCorner);
                }

                // fromUserExtInfo is stored as JSON text when it is an object or an array. Other
                // value types and missing values leave an empty string.
                Object fromUserExtInfo = msgJson.opt("fromUserExtInfo");
                messageInfo.f_fromUserExtInfo = "";
                if (fromUserExtInfo != null) {
                    if (fromUserExtInfo instanceof JSONObject) {
                        messageInfo.f_fromUserExtInfo = ((JSONObject) fromUserExtInfo).toString();
                    } else if (fromUserExtInfo instanceof JSONArray) {
                        messageInfo.f_fromUserExtInfo = ((JSONArray)fromUserExtInfo).toString();
                    }
                }

                return messageInfo;
            }
        }
        return null;
    }

    /**
     * Maps the server c2c code to the local msgType: 1→1 user to user, 2→4 user to role, 3→5 role
     * to user, 4→0 role to role, anything else →-1.
     */
    public static int mapC2cType(int c2c) {
        switch (c2c) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * 解析公众号消息体
     * @param msgJson
     * @return
     */
    public static MsgInfo parseOfficialMsgInfo(JSONObject msgJson){
        if(msgJson != null){
            MsgInfo messageInfo = new MsgInfo();
            if(GameManager.getInstance().isGatherGame()){
                messageInfo.f_fromRoleId = JsonUtil.getLong(msgJson, "accountId");
            }else{
                messageInfo.f_fromRoleId = JsonUtil.getLong(msgJson, "accountId");
            }

            // The receiver is the "userId" value. When it is missing or not positive, the current
            // user id string is parsed instead, and a parse failure is ignored.
            messageInfo.f_toRoleId = JsonUtil.getLong(msgJson, "userId");

            if(messageInfo.f_toRoleId <= 0){
                try{
                    messageInfo.f_toRoleId = Long.valueOf(CommonUtils.getCurrentUserId());
                }catch (Exception e){
                }
            }
            // A message with no positive receiver id gets none of the remaining fields and returns
            // null.
            if(messageInfo.f_toRoleId > 0) {
                messageInfo.f_svrId = JsonUtil.getLong(msgJson, "messageId");
                messageInfo.f_createTime = JsonUtil.getLong(msgJson, "time");
                messageInfo.f_content = msgJson.optString("message");
                messageInfo.f_style = msgJson.optString("style");
                messageInfo.f_globalStyle = msgJson.optString("globalStyle");
                messageInfo.f_extroInfo = msgJson.optString("extInfo");
                messageInfo.f_emojiLinks = msgJson.optString("links");
                // Official-account messages are always msgType 3, and the server "messageType"
                // string is kept in f_nickNameClickDesc.
                messageInfo.f_msgType = 3;
                messageInfo.f_nickNameClickDesc = msgJson.optString("messageType");
                // applyNearMsgType sets f_type and returns false only for unrecognized system
                // messages, which makes this method return null.
                if(applyNearMsgType(messageInfo, msgJson)){
                    return messageInfo;
                }
            }
        }
        return null;
    }

    /**
     * Maps the server type string to the numeric f_type, ignoring case. It returns false only for
     * an unrecognized type with isSystem 1, and every other input keeps the message.
     */
    private static boolean applyMsgType(String type, MsgInfo msgInfo, JSONObject jsonObject){
        // Plain text, emoji faces and "@" mentions all share f_type 0.
        if(type.equalsIgnoreCase("text") || type.equalsIgnoreCase("face") || type.equalsIgnoreCase("@")){
            msgInfo.f_type = 0;
        } else if (type.equalsIgnoreCase("pic")) {
            msgInfo.f_type = 1;
        } else if (type.equalsIgnoreCase("link")) {
            msgInfo.f_type = 2;
        } else if (type.equalsIgnoreCase("chatTip")) {
            msgInfo.f_type = 3;
        } else if (type.equalsIgnoreCase("money")) {
            msgInfo.f_type = 4;
        } else if (type.equalsIgnoreCase("moneyTip")) {
            msgInfo.f_type = 5;
        } else if (type.equalsIgnoreCase("sysMsg")) {
            //系统消息类型
            try {
                // For "sysMsg", f_type is the first number of the first links entry, and msgType
                // becomes 2. The passed JSONObject is changed so "typeName" holds the message
                // text. A malformed links array is caught, and the message is still kept with its
                // earlier msgType.
                JSONArray jsonArray = jsonObject.getJSONArray("links");
                jsonArray = jsonArray.getJSONArray(0);
                int sysType = jsonArray.getInt(0);
                msgInfo.f_type = sysType;
                msgInfo.f_msgType = 2;
                jsonObject.put("typeName", jsonObject.optString("message"));
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase("newMember")) {
            msgInfo.f_type = 7;
        } else if (type.equalsIgnoreCase("geoMap")) {
            msgInfo.f_type = 8;
        } else if (type.equalsIgnoreCase("delGroup")) {
            msgInfo.f_type = 9;
        } else if (type.equalsIgnoreCase("quitGroup")) {
            msgInfo.f_type = 10;
        } else if (type.equalsIgnoreCase("photo")) {
            msgInfo.f_type = 11;
        } else if (type.equalsIgnoreCase("modifyGroup")) {
            msgInfo.f_type = 12;
        } else if (type.equalsIgnoreCase("modifyGroupDuration")) {
            msgInfo.f_type = 13;
        } else if (type.equalsIgnoreCase("modifyGroupPhotoDuration")) {
            msgInfo.f_type = 14;
        } else if (type.equalsIgnoreCase("notice")) {
            msgInfo.f_type = 15;
        } else if (type.equalsIgnoreCase("hostTypeChange")) {
            msgInfo.f_type = 16;
        } else if (type.equalsIgnoreCase("sponsorBattle")) {
            msgInfo.f_type = 17;
        } else if (type.equalsIgnoreCase("battleReport")) {
            msgInfo.f_type = 18;
        } else if (type.equalsIgnoreCase("getSeat")) {
            msgInfo.f_type = 19;
        } else if (type.equalsIgnoreCase("leaveSeat")) {
            msgInfo.f_type = 20;
        } else if (type.equalsIgnoreCase("clearSeat")) {
            msgInfo.f_type = 21;
        } else if (type.equalsIgnoreCase("teamFull")) {
            msgInfo.f_type = 22;
        } else if (type.equalsIgnoreCase("ownerOnline")) {
            msgInfo.f_type = 23;
        } else if (type.equalsIgnoreCase("kickOutGroup")) {//移出群聊
            msgInfo.f_type = 24;
        } else if (type.equalsIgnoreCase("statusChanged")) {
            msgInfo.f_type = 25;
        }else if (type.equalsIgnoreCase("startupBattle")) {
            msgInfo.f_type = 26;
        }else if (type.equalsIgnoreCase("groupUpdated")) {
            msgInfo.f_type = 27;
        }else if (type.equalsIgnoreCase("imageText")) {
            msgInfo.f_type = 28;
        }else if (type.equalsIgnoreCase("createGameRoom")) {
            msgInfo.f_type = 29;
        }else if (type.equalsIgnoreCase("enterBtGroup")) {
            msgInfo.f_type = 30;
        }else if (type.equalsIgnoreCase("ownerQuitGameRoom")) {
            msgInfo.f_type = 31;
        }else if (type.equalsIgnoreCase("startUpWrongRole")) {
            msgInfo.f_type = 32;
        }else if (type.equalsIgnoreCase("kickOutUser")) {
            msgInfo.f_type = 33;
        }else if (type.equalsIgnoreCase("roleGameRoomStatus")) {
            msgInfo.f_type = 34;
        }else if (type.equalsIgnoreCase("syncVideo")) {
            msgInfo.f_type = 35;
        }
        else if (type.equalsIgnoreCase("dice")) {
            msgInfo.f_type = 36;
        }
        else if (type.equalsIgnoreCase("liveStatus")) {
            msgInfo.f_type = 37;
        }
        else if (type.equalsIgnoreCase("popularity")) {
            msgInfo.f_type = 38;
        }
        else if (type.equalsIgnoreCase("sendGift")) {
            msgInfo.f_type = 39;
        }
        else if (type.equalsIgnoreCase("topUserOnline")) {
            msgInfo.f_type = 41;
        }
        else if (type.equalsIgnoreCase("topUserOffline")) {
            msgInfo.f_type = 42;
        }
        else if (type.equalsIgnoreCase("momentMsg")) {
            msgInfo.f_type = 43;
        }else if(type.equalsIgnoreCase("momentFeed")){
            msgInfo.f_type = 44;
        }else if(type.equalsIgnoreCase("matchSupUpdate")) {
            msgInfo.f_type = 45;
        }else if(type.equalsIgnoreCase("chatGroupTip")){
            msgInfo.f_type = 46;
        }else if(type.equalsIgnoreCase("style")){
            msgInfo.f_type = 47;
        }else if(type.equalsIgnoreCase("modeChange")) {
            msgInfo.f_type = 50;
        }
        else if(type.equalsIgnoreCase("quitBlackBox")) {
            msgInfo.f_type = 51;
        }
        else if(type.equalsIgnoreCase("battlePrepare")) {//准备进入战斗
            msgInfo.f_type = 52;
        }
        else if(type.equalsIgnoreCase("blackBoxBtReport")) {//黑匣子模式战报
            msgInfo.f_type = 53;
        }else {
            // Unrecognized types flagged isSystem 1 are dropped, so callers get null rather than a
            // text line.
            if(jsonObject.optInt("isSystem") == 1){//系统消息，不显示 文字日志
                return false;
            }

            // Other unrecognized types become text showing typeName, with emoji links cleared. The
            // full JSON is kept in f_originJson so the history readers can re-parse the row once
            // the type is known.
            msgInfo.f_type = 0;
            msgInfo.f_content = jsonObject.optString("typeName", "");

            msgInfo.f_emojiLinks = "";
            msgInfo.f_originJson = jsonObject.toString();
        }
        return true;
    }

    /**
     * Classifies official-account messages. isMerge 1 takes priority over the type and gives
     * f_type 40.
     */
    private static boolean applyNearMsgType(MsgInfo msgInfo, JSONObject jsonObject) {
        int isMerge = jsonObject.optInt("isMerge");
        if (isMerge == 1) {
            msgInfo.f_type = 40;
        } else {
            // Starting at -1 marks the type as unknown, so the fallback below can tell whether any
            // branch matched.
            msgInfo.f_type = -1;
            String type = jsonObject.optString("type");
            if ("imageText".equalsIgnoreCase(type)) {
                msgInfo.f_type = 28;
            } else if ("text".equalsIgnoreCase(type) || "face".equalsIgnoreCase(type) || "@".equalsIgnoreCase(type)) {
                msgInfo.f_type = 0;
            } else if ("near".equals(type)) {
                String messageType = jsonObject.optString("messageType");
                if ("nearInvitation".equals(messageType)) {
                    msgInfo.f_type = 48;
                } else if ("acceptInvitation".equals(messageType)) {
                    msgInfo.f_type = 49;
                } else if ("recommendUser".equals(messageType)) {
                    msgInfo.f_type = 50;
                } else if ("autoMatchFromActive".equals(messageType)) {
                    msgInfo.f_type = 51;
                }
            } else if ("circle".equals(type)) {
                msgInfo.f_type = 54;
            }
            // Same fallback as applyMsgType: drop system messages, otherwise show typeName as text
            // and keep the raw JSON for a later re-parse.
            if(msgInfo.f_type < 0 ){
                if(jsonObject.optInt("isSystem") == 1){//系统消息，不显示 文字日志
                    return false;
                }
                msgInfo.f_type = 0;
                msgInfo.f_content = jsonObject.optString("typeName", "");

                msgInfo.f_emojiLinks = "";
                msgInfo.f_originJson = jsonObject.toString();
            }
        }
        return true;
    }

    public static List<MsgInfo> getUnreadOfficialMsgs(long chatId, long userId){
        // Selects official messages in the group that are not yet marked officially read and were
        // not sent by the given user's role. Flags are passed as "1" and "0" strings.
        String where = "f_msgType = 0 AND f_groupId = ? AND f_officially = ? AND f_officiallyRead = ? AND f_fromRoleId != ?";
        String[] whereArgs = new String[] { chatId + "", 1 + "", 0 + "", userId + ""};
        String sortOrder = "f_createTime DESC";
        // A null limit means no row cap, so every matching row is returned, newest first.
        List<MsgInfo> msgInfos = MsgStorage.getInstance().getSelectItemList(where, whereArgs, sortOrder, null);
        return msgInfos;
    }

    /**
     * 发送订单消息
     * @param targetContact    目标联系人
     * @param srcRole          发送角色
     * @param ship             朋友列表对象
     * @param orderId          订单号
     * @param message          描述
     * @param needRefund       是否需要退款
     * @param moneyId          订单Id
     * @param callback         请求回调
     */
    public static void sendOrderMsg(Contact targetContact, Role srcRole, RoleFriendShip ship, String orderId, String message, boolean needRefund, String moneyId, NetSceneCallback callback) {
        // Order messages skip PendingMessage and createMsgInfo. An empty orderId, or any missing
        // identity or friendship, aborts before anything is stored.
        if (targetContact == null
                || srcRole == null
                || ship == null
                || TextUtils.isEmpty(orderId)) {
            return;
        }

        MsgInfo msgInfo = new MsgInfo();
        msgInfo.f_content = "";
        msgInfo.f_status = 1;
        // f_type 4 is the code applyMsgType assigns to "money", and the text content stays empty.
        msgInfo.f_type = 4;
        msgInfo.f_from = 2;
        msgInfo.f_fromRoleId = srcRole.f_roleId;
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        if (sender != null && srcRole.f_vest == 0) {
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo, sender);
        }
        if (RoleFriendShip.isChatGroup(ship)) {//群聊
            msgInfo = MsgInfo.initRoleInfoByGroup(msgInfo, targetContact);
        } else {
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo, srcRole);
        }
        msgInfo.f_officially = false;
        msgInfo.f_fromRoleRank = targetContact.f_fromRoleRank;
        msgInfo.f_officiallyRead = true;
        msgInfo.f_hostType = targetContact.f_hostType;

        // Same seconds timestamp formula as createMsgInfo: the stored offset plus the current
        // milliseconds, divided by 1000.
        long createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;
        msgInfo.f_createTime = createTime;
        // Uses the same addressing rule as sendShipMsg: a peer role for friendship types 0 and 4,
        // the group column for all others.
        if (ship.f_type == 0 || ship.f_type == 4) {
            msgInfo.f_toRoleId = targetContact.f_roleId;
        } else {
            msgInfo.f_groupId = targetContact.f_roleId;
        }

        //构建额外参数
        Map<String, Object> dict = new HashMap<>();
        dict.put("orderId", orderId);
        dict.put("message", message);
        // The order id and description are serialized by ChatMsgUtils.buildExtras into
        // f_emojiLinks, the field where createMsgInfo keeps emoji data.
        msgInfo.f_emojiLinks = ChatMsgUtils.buildExtras(3, 0, 2, dict);
        //保存数据库
        MsgStorage.getInstance().add(msgInfo);

        // The row is inserted first, then SendMoneyScene is queued with the sending role's game id
        // and the caller's callback, which gets the network result.
        SendMoneyScene scene = new SendMoneyScene(msgInfo, srcRole.f_gameId, orderId, needRefund, moneyId);
        scene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 发送聊天订单消息
     * @param fromAppContact
     * @param fromRole
     * @param toAppContact
     * @param toContact
     * @param gameId
     * @param orderId
     * @param message
     * @param needRefund    是否需要退款
     * @param moneyId       订单id
     * @param callback      请求回调
     */
    public static void sendOrderChatMsg(AppContact fromAppContact, Role fromRole, AppContact toAppContact, Contact toContact, int gameId, String orderId, String message, boolean needRefund, String moneyId, NetSceneCallback callback) {
        // Requires an orderId, a sender identity and a receiver identity. The msgType is chosen
        // with the same precedence as sendChatMsg.
        if (TextUtils.isEmpty(orderId)
                ||(fromAppContact == null && fromRole == null)
                || (toAppContact == null && toContact == null)) {
            return;
        }

        MsgInfo msgInfo = new MsgInfo();
        msgInfo.f_content = "";
        msgInfo.f_status = 1;
        msgInfo.f_type = 4;
        msgInfo.f_from = 2;
        long createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;
        msgInfo.f_createTime = createTime;

        if (fromAppContact != null) {
            msgInfo.f_fromUserId = fromAppContact.f_userId;
        }
        if (fromRole != null) {
            msgInfo.f_fromRoleId = fromRole.f_roleId;
        }
        if (toAppContact != null) {
            msgInfo.f_toUserId = toAppContact.f_userId;
        }
        if (toContact != null) {
            msgInfo.f_toRoleId = toContact.f_roleId;
        }
        msgInfo.f_gameId = gameId;
        if (fromAppContact != null && toAppContact != null) {
            msgInfo.f_msgType = 1;
        } else if (fromAppContact != null && toContact != null) {
            msgInfo.f_msgType = 4;
        } else if (fromRole != null && toAppContact != null) {
            msgInfo.f_msgType = 5;
        } else if (fromRole != null && toContact != null) {
            msgInfo.f_msgType = 0;
        }
        if (fromRole != null) {
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo, fromRole);
        }
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        // Unlike sendChatMsg, app info is attached only when a sending role exists and its f_vest
        // is 0. A pure app-user sender therefore gets no initAppInfoByAppContact call here.
        if (sender != null && fromRole != null && fromRole.f_vest == 0) {
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo, sender);
        }
        //构建额外参数
        Map<String, Object> dict = new HashMap<>();
        dict.put("orderId", orderId);
        dict.put("message", message);
        msgInfo.f_emojiLinks = ChatMsgUtils.buildExtras(3, 0, 2, dict);
        //保存数据库
        MsgStorage.getInstance().add(msgInfo);
        // Uses the caller's gameId, not the role's, and attaches the callback before queuing.
        SendMoneyScene scene = new SendMoneyScene(msgInfo, gameId, orderId, needRefund, moneyId);
        scene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    public static void retryPayment(MsgInfo msg, int gameId, boolean needRefund) {
        // A null message is ignored. Otherwise the row is set back to status 1 and updated, even
        // if no order id can be found afterwards.
        if (msg == null) {
            return;
        }
        //标记为正在支付 状态
        msg.f_status = 1;
        MsgStorage.getInstance().updateByMsgId(msg);
        //重发支付消息
        JSONObject data = ChatMsgUtils.getContentJson(msg);
        // The payment is sent again only when the message content yields an orderId; moneyId may
        // be empty. Without an orderId the row stays at status 1 and nothing is sent.
        if (data != null && !TextUtils.isEmpty(data.optString("orderId"))) {
            String orderId = data.optString("orderId");
            String moneyId = data.optString("moneyId");
            SendMoneyScene sendMoneyScene = new SendMoneyScene(msg, gameId, orderId, needRefund, moneyId);
            SceneCenter.getInstance().sendAsync(sendMoneyScene);
        }
    }

    /**
     * 根据Ship保存消息（不发送）
     * @param p-当前等待发送的信息
     */
    public static void saveShipMsg(PendingMessage p, Contact toContact, RoleFriendShip ship, Role fromRole){
        // Builds the message the same way as sendShipMsg and stores it, but queues no network
        // scene. ship must be non-null here as well.
        if(toContact == null || fromRole == null || p == null){
            return;
        }

        MsgInfo msgInfo = createMsgInfo(p);
        msgInfo.f_fromRoleId = fromRole.f_roleId;
        if(ship.f_type == 0
                || ship.f_type == 4){
            msgInfo.f_toRoleId = toContact.f_roleId;
        } else{
            msgInfo.f_groupId = toContact.f_roleId;
        }
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        if(sender != null && fromRole.f_vest == 0){
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo,sender);
        }
        if(RoleFriendShip.isChatGroup(ship)){//群聊
            msgInfo = MsgInfo.initRoleInfoByGroup(msgInfo,toContact);
        } else{
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo, fromRole);
        }
        msgInfo.f_msgType = 0;
        msgInfo.f_fromRoleRank = toContact.f_fromRoleRank;
        msgInfo.f_hostType = toContact.f_hostType;
        MsgStorage.getInstance().add(msgInfo);//保存数据库
    }

    /**
     * 保存聊天消息（不发送）
     * @param p-当前等待发送的信息
     */
    public static void saveChatMsg(PendingMessage p, AppContact fromAppContact, Role fromRole,
                                   AppContact toAppContact, Contact toContact, int gameId){
        // Builds the message the same way as sendChatMsg, with the same msgType precedence, and
        // only stores it locally.
        if(p == null || (fromAppContact == null && fromRole == null)
                || (toAppContact == null && toContact == null)){
            return;
        }

        MsgInfo msgInfo = createMsgInfo(p);
        if(fromAppContact != null){
            msgInfo.f_fromUserId = fromAppContact.f_userId;
        }
        if(fromRole != null){
            msgInfo.f_fromRoleId = fromRole.f_roleId;
        }
        if(toAppContact != null){
            msgInfo.f_toUserId = toAppContact.f_userId;
        }
        if(toContact != null){
            msgInfo.f_toRoleId = toContact.f_roleId;
        }
        msgInfo.f_gameId = gameId;
        if(fromAppContact != null && toAppContact != null){
            msgInfo.f_msgType = 1;
        } else if (fromAppContact != null && toContact != null){
            msgInfo.f_msgType = 4;
        } else if (fromRole != null && toAppContact != null){
            msgInfo.f_msgType = 5;
        } else if (fromRole != null && toContact != null){
            msgInfo.f_msgType = 0;
        }
        if(fromRole != null){
            msgInfo = MsgInfo.initRoleInfoByRole(msgInfo,fromRole);
        }
        AppContact sender = AppContactManager.getInstance().getMySelfContact();
        if(sender != null){
            msgInfo = MsgInfo.initAppInfoByAppContact(msgInfo,sender);
        }

        MsgStorage.getInstance().add(msgInfo);//保存数据库
    }

    /**
     * 状态置为1并更新数据库后重新发送
     * @param msgInfo
     */
    public static void markReadAndNotify(MsgInfo msgInfo) {
        // Resends an existing message: status 1, an update by message id, then a new
        // SendMessageScene, with no event report.
        msgInfo.f_status = 1;
        MsgStorage.getInstance().updateByMsgId(msgInfo);
        //sendMsg
        SendMessageScene sendMsgScene = new SendMessageScene(msgInfo);
        SceneCenter.getInstance().sendAsync(sendMsgScene);
    }

    /**
     * Queues the official message as it is, without changing its status or updating the stored
     * row.
     */
    public static void notifyOfficialMsg(MsgInfo msg) {
        //发送公众号消息
        SendOffMessageScene sendOffMessageScene = new SendOffMessageScene(msg);
        SceneCenter.getInstance().sendAsync(sendOffMessageScene);
    }

    /**
     * Both arguments are dereferenced at once, so null contacts are not allowed. Rows come back
     * unfiltered and unparsed, limited to one f_type.
     */
    public static List<MsgInfo> getOfficialPairMsgs(AppContact fromAppContact, OfficialAccountsItem officialAccountsItem, int size, int start, int type) {
        String limit = start > 0? start + "," + size : "" + size;
        // Matches either direction between the user id and the account id in the role-id columns,
        // within group 0.
        String selection = "f_msgType = 3 AND f_groupId = 0 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                + " OR (f_toRoleId = ? AND f_fromRoleId = ?)) AND f_type = ?";
        String[] selectionArgs = new String[]{"" + fromAppContact.f_userId, "" + officialAccountsItem.f_accountId
                ,"" + officialAccountsItem.f_accountId, "" + fromAppContact.f_userId, "" + type};
        return MsgStorage.getInstance().getSelectItemList(selection, selectionArgs, "f_createTime DESC", limit);
    }

    /**
     * Typed version of getChatMsgs. It uses the same four branches, with f_type as the first
     * argument, but returns raw rows with no visibility filter or re-parse.
     */
    public static List<MsgInfo> getChatMsgsByType(AppContact fromAppContact, Role fromRole, AppContact toAppContact, Contact toContact, int size, int start, int type) {
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;
        if(fromAppContact != null && toAppContact != null){
            selection = "f_type = ? AND ((f_msgType = 1 AND f_fromUserId = ? AND f_toUserId = ?) OR (f_msgType = 1 AND f_fromUserId = ? AND f_toUserId = ?))";
            selectionArgs = new String[]{"" + type, "" + fromAppContact.f_userId, "" + toAppContact.f_userId,
                    "" + toAppContact.f_userId, "" + fromAppContact.f_userId};
        } else if (fromAppContact != null && toContact != null){
            selection = "f_type = ? AND ((f_msgType = 4 AND f_fromUserId = ? AND f_toRoleId = ?) OR (f_msgType = 5 AND f_fromRoleId = ? AND f_toUserId = ?))";
            selectionArgs = new String[]{"" + type, "" + fromAppContact.f_userId, "" + toContact.f_roleId,
                    "" + toContact.f_roleId, "" + fromAppContact.f_userId};
        } else if (fromRole != null && toAppContact != null){
            selection = "f_type = ? AND ((f_msgType = 4 AND f_fromUserId = ? AND f_toRoleId = ?) OR (f_msgType = 5 AND f_fromRoleId = ? AND f_toUserId = ?))";
            selectionArgs = new String[]{"" + type, "" + toAppContact.f_userId, "" + fromRole.f_roleId,
                    "" + fromRole.f_roleId, "" + toAppContact.f_userId};
        } else if (fromRole != null && toContact != null){
            selection = "f_type = ? AND ((f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ?) OR (f_msgType = 0 AND f_fromRoleId = ? AND f_toRoleId = ?))";
            selectionArgs = new String[]{"" + type, "" + fromRole.f_roleId, "" + toContact.f_roleId,
                    "" + toContact.f_roleId, "" + fromRole.f_roleId};
        } else {
            return new ArrayList<>();
        }
        return MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
    }

    /**
     * Typed version of getShipConversationMsgs: both directions for friendship types 0 and 4,
     * otherwise the group column, with no visibility filter.
     */
    public static List<MsgInfo> getShipMsgsByType(RoleFriendShip ship, int size, int start, int type) {
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;

        if(ship.f_type == 0
                || ship.f_type == 4){
            selection = "f_msgType = 0 AND f_groupId = 0 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                    + " OR (f_toRoleId = ? AND f_fromRoleId = ?)) AND f_type = ?";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + ship.f_belongToRoleId
                    , "" + ship.f_belongToRoleId, "" + ship.f_roleId, "" + type};
        } else {
            selection = "f_msgType = 0 AND f_groupId = ? AND f_type = ?";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + type};
        }
        return MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
    }

    /**
     * Like getShipMsgsByType but limited to hostType 1 or 2. For one-to-one friendships it still
     * requires group 0.
     */
    public static List<MsgInfo> getShipVisibleMsgsByType(RoleFriendShip ship, int size, int start, int type) {
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;

        if(ship.f_type == 0
                || ship.f_type == 4){
            selection = "f_msgType = 0 AND f_groupId = 0 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                    + " OR (f_toRoleId = ? AND f_fromRoleId = ?)) AND f_type = ? AND (f_hostType = 1 OR f_hostType = 2)";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + ship.f_belongToRoleId
                    , "" + ship.f_belongToRoleId, "" + ship.f_roleId, "" + type};
        } else {
            selection = "f_msgType = 0 AND f_groupId = ? AND f_type = ? AND (f_hostType = 1 OR f_hostType = 2)";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + type};
        }
        return MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
    }

    /**
     * Like getShipMsgsByType but limited to hostType 0, the plain counterpart of
     * getShipVisibleMsgsByType.
     */
    public static List<MsgInfo> getShipPlainMsgsByType(RoleFriendShip ship, int size, int start, int type) {
        String limit = start > 0? start + "," + size : "" + size;
        String selection = null;
        String[] selectionArgs = null;

        if(ship.f_type == 0
                || ship.f_type == 4){
            selection = "f_msgType = 0 AND f_groupId = 0 AND ((f_toRoleId = ? AND f_fromRoleId = ?)"
                    + " OR (f_toRoleId = ? AND f_fromRoleId = ?)) AND f_type = ? AND f_hostType = 0";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + ship.f_belongToRoleId
                    , "" + ship.f_belongToRoleId, "" + ship.f_roleId, "" + type};
        } else {
            selection = "f_msgType = 0 AND f_groupId = ? AND f_type = ? AND f_hostType = 0";
            selectionArgs = new String[]{"" + ship.f_roleId, "" + type};
        }
        return MsgStorage.getInstance().getSelectItemList(selection, selectionArgs,
                "f_createTime DESC", limit);
    }

    /**
     * Stores an official-account message without sending it. appContact is dereferenced at once,
     * so it must not be null even though the guard doesn't check it.
     */
    public static void saveOfficialMsg(PendingMessage p, OfficialAccountsItem offAccountItem, AppContact appContact){
        if(offAccountItem == null || p == null){
            return;
        }

        MsgInfo msgInfo = createMsgInfo(p);
        // Fills the same columns as sendOfficialMsg, so the saved row shows up in
        // getOfficialAccountMsgs as sent by the local user.
        msgInfo.f_fromRoleId = appContact.f_userId;
        msgInfo.f_toRoleId = offAccountItem.f_accountId;
        msgInfo.f_fromUserIcon = appContact.f_avatar;
        msgInfo.f_fromRoleName = appContact.f_nickname;
        msgInfo.f_msgType = 3;
        msgInfo.f_fromUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
        MsgStorage.getInstance().add(msgInfo);//保存数据库
    }
}
