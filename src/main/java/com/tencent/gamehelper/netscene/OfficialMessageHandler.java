/*
 * Turns pushed official-account messages into stored chat messages, acknowledgements and system
 * notifications. onNotifyReceived hands the "param" array to processOfficialMessages, which parses
 * each entry, skips entries already stored and keeps only those from a known official account
 * addressed to the current user. Unhandled messages are saved in one batch and acknowledged by
 * server id, while handled ones are only notified. When the sender account is unknown, the
 * official account list is refreshed once and that single message is retried without a further
 * refresh. showNotification either opens an in-app pop-up or posts a notification, with sound
 * throttled by the shared lastNotifyTime.
 */
package com.tencent.gamehelper.netscene;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.XGPassThrough.PendingIntentHandleActivity;
import com.tencent.gamehelper.bookordertip.TipAlertDialogActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.notification.NotificationHelper;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.gamehelper.utils.AppSessionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialMessageHandler {

    /**
     * Static, so the 3-second sound throttle is shared by every handler instance. It is updated
     * only when a notification is posted, not when a pop-up is shown.
     */
    private static long lastNotifyTime;

    /**
     * Only a zero cmdId and subCmdId with a "param" array is processed, and "notify" equal to 1
     * enables notifications. The first pass always allows one retry.
     */
    public int onNotifyReceived(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        if (cmdId == 0 && subCmdId == 0) {
            JSONArray param = resultJson.optJSONArray("param");
            if (param != null) {
                int gameId = resultJson.optInt("gameId");
                boolean isNotify = resultJson.optInt("notify") == 1;
                processOfficialMessages(gameId, isNotify, param, true);
            }
        }
        return 0;
    }

    /**
     * isRepeat controls the single retry: it is true on the first pass and false when re-run from
     * the refresh callback, so a sender still unknown after the refresh drops the message.
     */
    private void processOfficialMessages(int gameId, boolean isNotify, JSONArray param, boolean isRepeat) {
        List<MsgInfo> list = new ArrayList<>();
        for (int i = 0, size = param.length(); i < size; i++) {
            try {
                JSONObject jsonObject = param.getJSONObject(i);
                MsgInfo msgInfo = ChatMsgHelper.parseOfficialMsgInfo(jsonObject);
                // Entries that fail to parse or already exist in MsgStorage are skipped, so a
                // repeated push of a saved message is neither saved nor notified again.
                if (msgInfo != null && !MsgStorage.getInstance().exist(msgInfo)) {
                    String chatContent = jsonObject.optString("message", "");
                    boolean saved = false;
                    OfficialAccountsItem official = OfficialAccountManager.getInstance().getOfficialAccountById(msgInfo.f_fromRoleId);
                    AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
                    // The recipient must be the user's own contact id. The sender's icon and name
                    // are then copied from the official account record.
                    if (official != null && mySelfContact != null && msgInfo.f_toRoleId == mySelfContact.f_userId) {
                        saved = true;
                        msgInfo.f_fromUserIcon = official.f_icon;
                        msgInfo.f_fromRoleName = official.f_name;
                    }
                    if (saved) {
                        // Messages that ChatMsgUtils reports as handled are not added to the
                        // batch. Their notification falls back to the display text instead of the
                        // raw "message" field.
                        if (ChatMsgUtils.isHandled(msgInfo, jsonObject, gameId)) {
                            if (isNotify && shouldNotify(msgInfo)) {
                                showNotification(gameId, msgInfo, official, "");
                            }
                        } else {
                            list.add(msgInfo);
                            if (isNotify && shouldNotify(msgInfo)) {
                                showNotification(gameId, msgInfo, official, chatContent);
                            }
                        }
                    } else {
                        if (isRepeat) { // 重试一次
                            // Without an own contact, the account refresh is requested for user id
                            // "0".
                            String userId = (mySelfContact == null ? "0" : mySelfContact.f_userId + "");
                            OfficialAccountsScene scene = new OfficialAccountsScene(userId, gameId);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject param, Object oriScene) {
                                    // On success the captured jsonObject is re-processed alone
                                    // with isRepeat false. A failed refresh drops it without any
                                    // log.
                                    if (cmdId == 0 && subCmdId == 0) {
                                        JSONArray array = new JSONArray();
                                        array.put(jsonObject);
                                        processOfficialMessages(gameId, isNotify, array, false);
                                    }
                                }
                            });
                            SceneCenter.getInstance().sendAsync(scene);
                        }
                    }
                }
            } catch (Exception e) {
                // A bad entry is logged and skipped, and the loop continues with the remaining
                // entries.
                TLog.d("XGOfficialMessage", "processOfficialMessages error: " + e);
            }
        }
        if (list.size() > 0) {
            // The whole batch is stored before any acknowledgement is sent.
            MsgStorage.getInstance().addOrUpdateList(list);
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < list.size(); ++i) {
                MsgInfo msgInfo = list.get(i);
                // Only messages without a group id (f_groupId <= 0) are acknowledged, with server
                // ids joined by "|", e.g. "101|102".
                if (msgInfo.f_groupId <= 0) {
                    if (sb.length() > 0) {
                        sb.append("|");
                    }
                    sb.append(msgInfo.f_svrId + "");
                }
            }
            // No acknowledgement is sent when every message in the batch had a group id.
            if (!TextUtils.isEmpty(sb.toString())) {
                MsgAckScene scene = new MsgAckScene(sb.toString());
                SceneCenter.getInstance().sendAsync(scene);
            }
        }
    }

    private void showNotification(int gameId, MsgInfo msg, OfficialAccountsItem official, String chatContent) {
        final Context appContext = GameConfig.getInstance().getContext();
        // The notification is skipped while the user is in the platform chat with this same
        // official account. Any other state lets it through.
        boolean chattingPlatform = GlobalPrefs.getInstance().getBoolean("KEY_STATE_PLATFORM_CHATTING", false);
        long roldId = GlobalPrefs.getInstance().getLong("KEY_CHATTING_PLATFORM_FRINED_ROLE_ID");
        if (official != null && msg != null && (!chattingPlatform || roldId != official.f_accountId)) {
            String title = official.f_name;
            String content = msg.f_fromRoleName + ": " + (TextUtils.isEmpty(chatContent) ? ChatMsgUtils.getDisplayText(msg) : chatContent);
            Intent intent = new Intent(appContext, ChatActivity.class);
            // Types 28 and 40 carry JSON content: the title becomes f_content and the body becomes
            // the JSON "content" field.
            if (msg.f_type == 28 || msg.f_type == 40) {
                JSONObject jsonObject = ChatMsgUtils.getContentJson(msg);
                if (jsonObject != null) {
                    title = msg.f_content + "";
                    content = jsonObject.optString("content") + "";
                    JSONObject event = null;
                    // Finds the event: the content itself if it has a "type" other than -1,
                    // otherwise "param" if that has one, otherwise "param"."event". That last one
                    // is dropped only when it is absent or its type is exactly -1.
                    if (jsonObject.optInt("type", -1) != -1) {
                        event = jsonObject;
                    } else {
                        event = jsonObject.optJSONObject("param");
                        if (event != null) {
                            if (event.optInt("type", -1) == -1) {
                                event = event.optJSONObject("event");
                                if (event == null || event.optInt("type") == -1) {
                                    event = null;
                                }
                            }
                        }
                    }
                    // With notifyJump 1 and an event, tapping opens PendingIntentHandleActivity
                    // with the event JSON instead of the chat screen.
                    if (jsonObject.optInt("notifyJump") == 1 && event != null) {
                        intent = new Intent(appContext, PendingIntentHandleActivity.class);
                        intent.putExtra("key_pendingintent_service_action", "ACTION_NOTIFICATION_EVENT");
                        intent.putExtra("key_pendingintent_service_intent", event.toString());
                    }

                    // f_createTime is in seconds, so 1700000000 becomes 1700000000000 ms.
                    long serverTime = msg.f_createTime * 1000L;
                    TLog.d("XGOfficialMessage", "showNotify:" + formatTime(serverTime, "yyyy-MM-dd hh:mm:ss"));
                    // 弹框
                    JSONObject innerPop = jsonObject.optJSONObject("innerPop");
                    // An "innerPop" is shown as a dialog instead of a notification only while the
                    // app is in the foreground and the message was created today. This path
                    // returns without posting or updating lastNotifyTime.
                    if (innerPop != null && AppSessionUtils.isAppForeground(appContext) && isSameDay(serverTime)) {
                        TipAlertDialogActivity.start(appContext, innerPop.optString("title"), innerPop.optString("content"), event != null ? event.toString() : "");
                        return;
                    }
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES");
            intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", official.f_accountId);
            intent.putExtra("gameId", gameId);
            intent.putExtra("XGPUSH", "XGPUSH");
            intent.putExtra("MESSAGETYPE", msg.f_nickNameClickDesc + "");//通知标签
            // The official account id doubles as the request code, so a later notification for the
            // same account and target activity replaces the earlier pending intent's extras
            // through FLAG_UPDATE_CURRENT.
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, official.f_accountId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            boolean enable = NotificationHelper.isNotificationEnabled();
            long now = System.currentTimeMillis();
            // Sound plays only when notifications are enabled, more than 3000 ms have passed since
            // the last posted one and an own contact exists. For example, two pushes 1 s apart
            // give sound only on the first.
            boolean sound = enable && (Math.abs(now - lastNotifyTime) > 3000)
                    && AppContactManager.getInstance().getMySelfContact() != null;
            NotificationHelper.showNotification(appContext, official.f_accountId, title, content,
                    contentIntent, sound);
            lastNotifyTime = now;
        }
    }

    /**
     * Compares calendar dates as yyyyMMdd strings in the device's default time zone. A
     * non-positive time formats to null and so returns false.
     */
    private static boolean isSameDay(long serverTimeMS) {
        String TODAY = formatTime(System.currentTimeMillis(), "yyyyMMdd");
        String SCHEDUELTIME = formatTime(serverTimeMS, "yyyyMMdd");
        return TODAY.equals(SCHEDUELTIME);
    }

    /**
     * Returns null for zero or negative timestamps, and uses the US locale so the digits are not
     * localized.
     */
    private static String formatTime(long timestamp, String format) {
        String time = null;
        if (timestamp <= 0) {
            return null;
        }
        Date d = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        time = formatter.format(d);
        return time;
    }

    /**
     * Only type 48 can be suppressed, and only while PluginManager reports RegionMapActivity's
     * class name as loaded. Every other message returns true.
     */
    private static boolean shouldNotify(MsgInfo msg) {
        if (msg != null && msg.f_type == 48) {
            String name = RegionMapActivity.class.getName();
            Context context = GameConfig.getInstance().getContext();
            if (PluginManager.isPluginLoaded(context, name)) {
                return false;
            }
        }

        return true;
    }

}
