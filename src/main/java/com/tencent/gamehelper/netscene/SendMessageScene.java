/*
 * Sends a chat message to /game/sendmessage and reconciles the local MsgInfo with the server's
 * reply. The constructor turns the message into request parameters, including a recruit flag for
 * plain group messages, and may already persist a battle group id onto the message. onNetEnd marks
 * the message sent (0) or failed (2) and, on success, copies server fields such as messageId and
 * style. It also updates group channel durations, raises an event when the server changes the chat
 * kind, and reports statistics. It always writes the message back to storage. buildLinks prepares
 * the links payload and strips local-only keys from type 11 content.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.window.OpenBlackManager;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMessageScene extends DeprecatedNetScene {

    /**
     * The same MsgInfo instance is read in the constructor and mutated in onNetEnd, so any holder
     * of it sees the updated status and server fields.
     */
    private MsgInfo msg;
    private Map<String, Object> params = new HashMap<String, Object>();

    public SendMessageScene(MsgInfo msg) {
        this.msg = msg;
        // platform is dereferenced directly, so a platform account must exist before this scene is
        // built.
        AccountMgr.PlatformAccountInfo platform = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("message", msg.f_content);
        params.put("userId", platform.userId);
        params.put("token", platform.token);
        params.put("fromRoleId", msg.f_fromRoleId);
        params.put("links", buildLinks(msg));
        // Target ids of 0 are treated as absent and are not sent.
        if (msg.f_toRoleId != 0) {
            params.put("toRoleId", msg.f_toRoleId);
        }
        if (msg.f_toUserId != 0) {
            params.put("toUserId", msg.f_toUserId);
        }
        if (msg.f_groupId != 0) {
            params.put("groupId", msg.f_groupId);
        }
        // The recruit check applies only to msgType 0 messages sent to a group. The flag is 1 when
        // the live state belongs to the sending role, its sessionId equals that role id and its
        // status is not 3. Otherwise the stored end time for the role is compared with the clock:
        // end time 5000 and now 4000 gives 1, while now 6000 gives 0.
        if (msg.f_msgType == 0 && msg.f_groupId > 0) {
            int isRecruit = 0;
            OpenBlackManager.OpenBlackState state = OpenBlackManager.getInstance().getState();
            if (state != null) {
                if (state.roleId == msg.f_fromRoleId) {
                    if (state.sessionId == msg.f_fromRoleId && state.status != 3) {
                        isRecruit = 1; // 群房间有效
                    }
                }
            }
            if (isRecruit == 0) {
                // 判断本地最大有效时间
                long endTime = GlobalPrefs.getInstance().getLong("OPENBLACK_OWNER_ROOMSTATUS_" + msg.f_fromRoleId);
                if (System.currentTimeMillis() < endTime) {
                    isRecruit = 1;
                }
            }
            params.put("isRecruit", isRecruit);
            // For recruit messages, a positive battle group id from the role is stamped onto the
            // message and saved at once, before the request is sent.
            if (isRecruit == 1) {
                Role role = RoleManager.getInstance().getRoleByRoleId(msg.f_fromRoleId);
                if (role != null && role.f_battleGroupId > 0) {
                    this.msg.f_btGroupId = role.f_battleGroupId;
                    MsgStorage.getInstance().updateByMsgId(this.msg);
                }
            }
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/sendmessage";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        // Success requires both status and errcode to be 0.
        if (0 == status && 0 == errcode) {
            msg.f_status = 0;
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                try {
                    // Only text messages take the server's rewritten content, and only when that
                    // content is non-empty.
                    if (msg.f_type == 0) {   // 文本信息改变原文
                        String text = data.optString("message");
                        if (!TextUtils.isEmpty(text)) {
                            msg.f_content = text;
                        }
                    }
                    msg.f_svrId = JsonUtil.getLong(data, "messageId");
                    msg.f_style = data.optString("style");
                    msg.f_globalStyle = data.optString("globalStyle");
                    msg.f_extroInfo = data.optString("extInfo");
                    if (data.has("time")) {
                        long serverTime = JsonUtil.getLong(data, "time");
                        // The server time replaces the local creation time only when the two
                        // differ by more than 3. For example, local 100 and server 102 keeps 100,
                        // while server 104 replaces it.
                        if (Math.abs(msg.f_createTime - serverTime) > 3) {
                            msg.f_createTime = serverTime;
                        }
                    }
                    if (data.has("links")) {
                        msg.f_emojiLinks = data.optString("links");
                    }
                    // Channel durations apply only to group messages whose contact is cached; a
                    // key missing from the reply reads as 0 through optInt.
                    if (data.has("duration") || data.has("photoDuration")) {
                        if (msg.f_groupId > 0) {
                            // 更新通道时间
                            Contact contact = ContactManager.getInstance().getContact(msg.f_groupId);
                            int duration = data.optInt("duration");
                            int photoDuration = data.optInt("photoDuration");
                            if (contact != null) {
                                contact.f_duration = duration;
                                contact.f_photoDuration = photoDuration;
                                ContactStorage.getInstance().addOrUpdate(contact);
                            }
                        }
                    }
                    if (data.has("c2c")) {
                        // The server's c2c value is mapped to a local msgType. The event fires
                        // only when that value differs from msgType, and msgType itself is not
                        // changed here.
                        int c2c = ChatMsgHelper.mapC2cType(data.optInt("c2c"));
                        if (msg.f_msgType != c2c) {
                            EventCenter.getInstance().sendEventWithData(EventId.ON_C2C_CHANGE, msg);
                        }
                    }
                } catch (Exception e) {
                    // A parsing failure is only logged. Fields set before it keep their new
                    // values, and the message still counts as sent.
                    e.printStackTrace();
                }
                // Success statistics are reported only when the reply has a data object, with
                // separate codes for direct and group messages.
                if (msg.f_groupId == 0) {
                    EventReporter.reportRoleGameEvent(21408, 501);
                } else {
                    EventReporter.reportRoleGameEvent(21410, 501);
                }
            }
        } else {
            // On failure the message is marked 2, the server errcode and errmsg are reported, and
            // errmsg is shown as a toast.
            msg.f_status = 2;

            if (msg.f_groupId == 0) {
                EventReporter.reportRoleResultEvent(errcode, errmsg, 21409, 501);
            } else {
                EventReporter.reportRoleResultEvent(errcode, errmsg, 21411, 501);
            }
            TGTToast.showToast(GameConfig.getInstance().getContext(), errmsg + "", 0);
        }
        // Both paths persist the message, so storage reflects the final status and server fields.
        MsgStorage.getInstance().updateByMsgId(msg);
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    /**
     * Returns the message's links unchanged, or an empty string for a null message. For type 11 it
     * removes the local and progress keys from the content JSON and stores the result as element 3
     * of the first inner array of the links JSON. Any exception, including malformed links, falls
     * back to the unchanged links.
     */
    private String buildLinks(MsgInfo msgInfo) {
        String links = "";
        if (msgInfo != null) {
            links = msgInfo.f_emojiLinks;
            if (msgInfo.f_type == 11) {
                try {
                    JSONObject json = ChatMsgUtils.getContentJson(msgInfo);
                    if (json != null) {
                        json.remove("local");
                        json.remove("progress");
                        JSONArray arrayJson = new JSONArray(msgInfo.f_emojiLinks);
                        JSONArray arrayData = arrayJson.optJSONArray(0);
                        arrayData.put(3, json.toString());
                        links = arrayJson.toString();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return links;
    }
}
