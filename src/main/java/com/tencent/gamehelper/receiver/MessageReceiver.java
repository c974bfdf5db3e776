/*
 * Receives push-service messages and turns each one into a local notification, a server fetch, an
 * app event or a log upload, chosen by the "action" field of its JSON custom content.
 * onTextMessage parses the custom content and hands it to handleCustomMessage. handleCustomMessage
 * stores the title, content and context in fields and branches per action. Actions that need
 * server data send a scene asynchronously, and the "sysNotification" fetch returns through
 * pushCallback, which reads those same fields when it builds the notification. isRoleTargeted
 * gates several actions by matching the message's area and server lists against the game's main
 * role.
 */
package com.tencent.gamehelper.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.XGPassThrough.PendingIntentHandleActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.notification.NotificationHelper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GetCustomOffMessageScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.OfficialMessageHandler;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.PrivateChatTransitActivity;
import com.tencent.gamehelper.ui.zone.ZoneStateActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.LogReporter;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.im.MessageDispatcher;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Title of the message being handled, set by onTextMessage and handleCustomMessage and read
     * later by pushCallback, so it holds whatever message was handled most recently.
     */
    private String title;

    /**
     * Body text of the message, overwritten by each handled message and read by pushCallback in
     * the same way as title.
     */
    private String content;

    /**
     * Context of the most recent receive; pushCallback and the background log upload use it after
     * handleCustomMessage has returned.
     */
    private Context context;

    private static final String TAG = MessageReceiver.class.getSimpleName();

    /**
     * Tag results from the push service are not acted on.
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * Click and show callbacks only log; taps are handled by the PendingIntents built in
     * handleCustomMessage and pushCallback.
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        Log.e(TAG, "onNotifactionClickedResult");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        Log.e(TAG, "onNotifactionShowedResult");
    }

    /**
     * Registration results are ignored here.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * Entry point for pass-through messages. The custom content must be a JSON object string; if
     * it is null or malformed, the JSONObject constructor throws, the exception is printed, and
     * the message is dropped without a notification.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        TLog.i(TAG, "~~~ onTextMessage message = " + message);
        // 获取消息内容
        if(message != null) {
            title = message.getTitle();
            this.context = context;
            content = message.getContent();
            String customContent = message.getCustomContent();
            try {
                JSONObject data = new JSONObject(customContent);
                handleCustomMessage(context, title, content, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches one push by its "action" value. Nothing happens unless context and data are
     * present and the title and content are non-empty. Every branch runs inside one try block, so
     * an exception from a branch is logged and ends handling of that message; unknown actions are
     * ignored.
     */
    public void handleCustomMessage(Context context, String title, String content, JSONObject data){
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && data != null) {
            this.context = context;
            this.title = title;
            this.content = content;
            // 过滤
            try {
                // A message without "gameId" is checked as game -1; a filtered game stops all
                // further handling.
                if (MessageDispatcher.isFilteredGame(data.optInt("gameId", -1))) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // "notify" must be exactly 1; a missing key reads as 0, so the notify-gated
                // branches below do nothing.
                boolean notify = data.optInt("notify") == 1;
                String action = data.optString("action", "");
                int gameId = data.optInt("gameId",-1);
                if (action.equals("actNotification")) {
                    if (notify) {
                        EventReporter.reportGameEvent21200(gameId);
                        String param = data.optString("param", "");
                        String uri;
                        try {
                            // "param" holds a serialized intent URI. Only its alarm_main_url extra
                            // is reused, re-wrapped as a WebViewActivity intent and serialized
                            // again so PendingIntentHandleActivity can rebuild it. A parse failure
                            // returns before the daily counter is touched.
                            Intent i = Intent.parseUri(param, Intent.URI_INTENT_SCHEME);
                            String alarm_main_url = i.getStringExtra("alarm_main_url");
                            Intent activityIntent = new Intent(context, WebViewActivity.class);
                            activityIntent.putExtra("open_url", alarm_main_url);
                            activityIntent.putExtra("game_ID", gameId);
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            uri = activityIntent.toUri(Intent.URI_INTENT_SCHEME);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        Intent pendingIntent = new Intent(context, PendingIntentHandleActivity.class);
                        pendingIntent.putExtra("key_pendingintent_service_action", "ACTION_ALARMWEBVIEW");
                        pendingIntent.putExtra("key_pendingintent_service_intent", uri);
                        pendingIntent.putExtra("gameId", gameId);
                        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Builds a per-day key from the time in the GMT+8 zone; Time.month is
                        // zero-based, so January appears as ".0." in the key.
                        Time time = new Time("GMT+8");
                        time.setToNow();
                        String keyDay = time.year + "." + time.month + "." + time.monthDay;
                        String alarm_key = "alarm_activity_count_" + keyDay;
                        int count = GlobalPrefs.getInstance().getInt(alarm_key);
                        count++;
                        GlobalPrefs.getInstance().putInt(alarm_key, count);
                        // On the first push of a day, count becomes 1 and a notification is shown.
                        // The second and later pushes that day give 2, 3 and so on; they set the
                        // game's red-point flag and broadcast a grid refresh instead, with no
                        // notification.
                        if (count >= 2) {   //统计每天收到的活动推送次数
                            GlobalPrefs.getInstance().putBoolean("need_show_redpoint_" + gameId, true);
                            context.sendBroadcast(new Intent("UPDATE_GRIDVIEW_ACTION"));
                        } else {
                            // The sound setting is stored per account name and defaults to on when
                            // never set.
                            String userName = GlobalPrefs.getInstance().getString("account_name");
                            //是否开启声音
                            boolean sound = GlobalPrefs.getInstance()
                                    .getBoolean("global_message_notification_sound" + userName, true);
                            // Truncating the current milliseconds to int gives a request code that
                            // differs between calls in different milliseconds. FLAG_UPDATE_CURRENT
                            // therefore does not replace the extras of an earlier notification's
                            // PendingIntent, and the same value doubles as the notification id.
                            final int requestCode = (int) System.currentTimeMillis();
                            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationHelper.showNotification(context, requestCode, title, content, contentIntent, sound);
                        }
                    }

                } else if (action.equals("areaOperate")) {
                    if (notify) {
                        EventReporter.reportGameEvent21200(gameId);
                        try {
                            JSONObject param = new JSONObject(data.getString("param"));
                            // operateTime and delay arrive in seconds and are scaled to
                            // milliseconds, and the notification shows only while now lies inside
                            // that window. Example: operateTime 1000 and delay 60 give a window
                            // from 1,000,000 to 1,060,000 ms, so a push received at 1,070,000 ms
                            // is dropped.
                            long operatetime = JsonUtil.getLong(param, "operateTime") * 1000;
                            // The zone screen receives the game id from inside param, while the
                            // wrapper intent and the event report use the top-level gameId.
                            int gameid = param.getInt("gameId");
                            long delay = JsonUtil.getLong(param, "delay") * 1000;
                            long current = System.currentTimeMillis();
                            if (current >= operatetime && current <= operatetime + delay) {
                                Intent activityIntent = new Intent(context, ZoneStateActivity.class);
                                activityIntent.putExtra("key_pendingintent_activity_gameid", gameid);
                                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                String uri = activityIntent.toUri(Intent.URI_INTENT_SCHEME);
                                Intent pendingIntent = new Intent(context, PendingIntentHandleActivity.class);
                                pendingIntent.putExtra("key_pendingintent_service_action", "ACTION_ZONE");
                                pendingIntent.putExtra("key_pendingintent_service_intent", uri);
                                pendingIntent.putExtra("gameId", gameId);
                                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                String userName = GlobalPrefs.getInstance().getString("account_name");
                                boolean sound = GlobalPrefs.getInstance()
                                        .getBoolean("global_message_notification_sound" + userName, true);
                                final int requestCode = (int) System.currentTimeMillis();
                                PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationHelper.showNotification(context, requestCode, title, content, contentIntent, sound);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action.equals("friendNotify")) { //好友上线推送
                    boolean friendNotify = data.optInt("notify") == 1;
                    if (friendNotify) {
                        // "param" must be an array of friend entries; an empty or missing array
                        // returns before the event report.
                        final JSONArray friends = data.optJSONArray("param");
                        if (friends == null || friends.length() == 0) {
                            return;
                        }
                        EventReporter.reportEventById(21207, 13, gameId);
                        // The work runs on the thread pool because each friend triggers a network
                        // request that the loop waits for.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<Long> friendIds = new ArrayList<>();
                                for (int i = 0; i < friends.length(); i++) {
                                    JSONObject friendInfo = friends.optJSONObject(i);
                                    final long fromRoleId = JsonUtil.getLong(friendInfo, "fromRoleId");
                                    // Duplicate fromRoleId entries in one push are handled once; a
                                    // later duplicate is skipped entirely.
                                    if (!friendIds.contains(fromRoleId)) {
                                        friendIds.add(fromRoleId);
                                        long long_time_stamp = GlobalPrefs.getInstance().getLong("long_time_stamp");
                                        // The current time is shifted by the stored
                                        // "long_time_stamp" offset before it is compared with the
                                        // push's "time" in seconds and the stored last-notify time
                                        // in milliseconds.
                                        final long now = System.currentTimeMillis() + long_time_stamp;
                                        long lastNotifyTime = GlobalPrefs.getInstance().getLong("KEY_FRIEND_GAME_ONLINE_NOTIFY_TIME_" + fromRoleId);
                                        long timeout = now - lastNotifyTime;
                                        long time = JsonUtil.getLong(friendInfo, "time");
                                        Contact contact = null;
                                        // A NullPointerException from the contact lookup skips
                                        // this friend rather than ending the loop.
                                        try {
                                            // 过滤
                                            contact = ContactManager.getInstance().getContact(fromRoleId);
                                        } catch (NullPointerException e) {
                                            continue;
                                        }
                                        // A friend is skipped when the push's time is more than 30
                                        // minutes (1800 s) old, when this friend was reminded less
                                        // than 5 minutes (300,000 ms) ago, or when no contact is
                                        // stored. Example: a last reminder at 1,000,000 ms and now
                                        // at 1,200,000 ms give a timeout of 200,000, under
                                        // 300,000, so no reminder is shown.
                                        if (now / 1000 - time > (60 * 30) || timeout < (60 * 5 * 1000) || contact == null) {
                                            continue;
                                        }
                                        // The first friendship record supplies the role the chat
                                        // opens under; a contact with none is skipped.
                                        final List<RoleFriendShip> roleFriendShips = RoleFriendShipManager.getInstance().getShipByContact(fromRoleId);
                                        if (roleFriendShips == null || roleFriendShips.size() == 0)
                                            continue;
                                        // 加一个拉去最新onlineStatus的请求
                                        final CountDownLatch latch = new CountDownLatch(1);
                                        // Fetches fresh role info for this friend. The latch makes
                                        // the loop wait for the callback before moving on, so
                                        // friends are checked one at a time.
                                        RoleInfoScene scene = new RoleInfoScene(fromRoleId);
                                        scene.setCallback(new NetSceneCallback() {
                                            @Override
                                            public void onNetEnd(int result, int errCode, String errMsg, JSONObject data, Object object) {
                                                // Counting down first releases the waiting loop even
                                                // if the code below throws.
                                                latch.countDown();
                                                Contact contactNew = ContactManager.getInstance().getContact(fromRoleId);
                                                // Only online status 3 or 4 produces a reminder. The
                                                // notify time is stored only then, so the 5-minute
                                                // gap counts from the last reminder actually shown.
                                                if (contactNew != null && (contactNew.f_onlineStatus == 3 || contactNew.f_onlineStatus == 4)) {
                                                    GlobalPrefs.getInstance().putLong("KEY_FRIEND_GAME_ONLINE_NOTIFY_TIME_" + fromRoleId, now);
                                                    RoleFriendShip friendShip = roleFriendShips.get(0);
                                                    String message = friendInfo.optString("message");
                                                    BitmapFactory.decodeResource(context.getResources(), R.drawable.app_notification_large);
                                                    // The chat intent is serialized into a
                                                    // NotificationReceiver broadcast under
                                                    // ACTION_OPENCHAT, which parses it back and starts
                                                    // it.
                                                    Intent chatIntent = new Intent(context, PrivateChatTransitActivity.class);
                                                    chatIntent.putExtra("KEY_CHAT_SCENES", "UU_CHAT_SCENES");
                                                    chatIntent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", fromRoleId);
                                                    chatIntent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", friendShip.f_belongToRoleId);
                                                    chatIntent.putExtra("forced", true);
                                                    chatIntent.putExtra("friendNotify", "friendNotify");
                                                    Intent receiverIntent = new Intent(context, NotificationReceiver.class);
                                                    receiverIntent.putExtra("ACTION_KEY", "ACTION_OPENCHAT");
                                                    receiverIntent.putExtra("VALUE_KEY", chatIntent.toUri(Intent.URI_INTENT_SCHEME));
                                                    // The request code is the contact's role id and the
                                                    // notification id is fromRoleId, both cast to int,
                                                    // so a newer reminder for the same friend replaces
                                                    // the older one.
                                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MessageReceiver.this.context, (int) contactNew.f_roleId,
                                                            receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                    String userName = GlobalPrefs.getInstance().getString("account_name");
                                                    boolean sound = GlobalPrefs.getInstance().getBoolean("global_message_notification_sound" + userName, true);
                                                    NotificationHelper.showNotification(context, (int) fromRoleId, "好友上线提醒", message, pendingIntent, sound);
                                                }
                                            }
                                        });
                                        SceneCenter.getInstance().sendAsync(scene);
                                        try {
                                            // Blocks this pool thread until the callback runs; an
                                            // interrupt is printed and the loop goes on to the
                                            // next friend.
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }

                } else if (action.equals("sysNotification")) {
                    // Stops when the game's main role lies outside the area or server lists in the
                    // single-object param.
                    if (!isRoleTargeted(data, gameId, false)) {
                        return;
                    }
                    // data.getString throws when "param" is missing, and the outer catch logs it.
                    JSONObject param = new JSONObject(data.getString("param"));
                    int alarmId = param.optInt("id");
                    // Ids 1000 and 1001 are handled locally; any other id is treated as a message
                    // id to fetch from the server.
                    if (alarmId == 1000) {  //检查更新
                        CommonUtils.checkAppUpdate();
                    } else if (alarmId == 1001) {   //拉取日志
                        // The archive name is built from the user id, the main role's uin and the
                        // current milliseconds, ending in .zip. It is passed with the log files
                        // and the host's upload URL to LogReporter on a pool thread.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
                                Role mainRole = AccountMgr.getInstance().getCurrentRole();
                                String filename = StoragePaths.logDir + File.separator + info.userId + "_" + mainRole.f_uin + "_" +
                                        System.currentTimeMillis() + ".zip";
                                String requestURLLogFile = HostConfig.getHostUrl() + "/report/uploadclientlog";
                                LogReporter.reportLog(MessageReceiver.this.context, StoragePaths.getLogFiles(), StoragePaths.logDir, filename, requestURLLogFile, true);
                            }
                        });

                    } else {    // 去服务器拉取
                        // The int array {alarmId, gameId} travels with the request as its object,
                        // so pushCallback can tell which message and game a response belongs to.
                        PushMessageRequest request = new PushMessageRequest(alarmId, gameId);
                        request.setObject(new int[]{alarmId, gameId});
                        request.setCallback(pushCallback);
                        SceneCenter.getInstance().sendAsync(request);
                    }

                } else if (action.equals("x5push")) {
                    // Uses a fixed action with the placeholder extra "nothing"; the notification
                    // shows the push's own title and content.
                    Intent pendingIntent = new Intent(context, PendingIntentHandleActivity.class);
                    pendingIntent.putExtra("key_pendingintent_service_action", "ACTION_XUANWUPUSH");
                    pendingIntent.putExtra("key_pendingintent_service_intent", "nothing");
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String userName = GlobalPrefs.getInstance().getString("account_name");
                    boolean sound = GlobalPrefs.getInstance().getBoolean("global_message_notification_sound" + userName, true);
                    final int requestCode = (int) System.currentTimeMillis();
                    PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationHelper.showNotification(context, requestCode, title, content, contentIntent, sound);

                } else if (action.equals("offMessage")) {
                    // Here param is an array and targeting reads its first entry; the whole data
                    // object is passed on to the official-message handler.
                    if (isRoleTargeted(data, gameId, true)) {
                        OfficialMessageHandler mHanler = new OfficialMessageHandler();
                        mHanler.onNotifyReceived(0, 0, null, data);
                    }
                } else if (action.equals("customOffMessage")) {
                    // param must be a JSON object. Its "id" names the message to fetch, and
                    // "notify" (default 0) is passed as the notification group.
                    JSONObject param = data.optJSONObject("param");
                    if (param != null) {
                        if (isRoleTargeted(data, gameId, false)) {
                            int notificationGroup = data.optInt("notify",0);
                            long messageId = JsonUtil.getLong(param, "id");
                            GetCustomOffMessageScene mScene = new GetCustomOffMessageScene(messageId, gameId, notificationGroup);
                            SceneCenter.getInstance().sendAsync(mScene);
                        }
                    }
                } else if ("offMail".equals(action)) {
                    // A mail push only raises the NEW_MAIL event with argument true; no
                    // notification is built here.
                    EventCenter.getInstance().sendEventWithArgs(EventId.NEW_MAIL, new Object[]{true});
                }
            } catch (Exception e) {
                // Prefixing "" turns a null exception message into the string "null" before
                // logging.
                LogUtil2.logWithTag("", "" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Unregistration results are ignored.
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }


    /**
     * Returns false only when the role is shown to be outside the target. It returns true when
     * data is null, when param cannot be parsed, or when the game has no main role. With isList,
     * param is a JSON array string and its first element is used; otherwise param is a JSON object
     * string.
     */
    public static boolean isRoleTargeted(JSONObject data, int gameId, boolean isList){
        if (data != null) {
            JSONObject param = null;
            if (isList){
                try {
                    param = new JSONArray(data.getString("param")).getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    param = new JSONObject(data.getString("param"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (param != null) {
                // 区、服
                Role mainRole = null;
                try {
                    mainRole = RoleManager.getInstance().getMainRoleByGameId(gameId);
                } catch (Exception e) {
                }
                if (mainRole != null) {
                    // An absent list matches every area, while a present list, even an empty one,
                    // must contain the role's area. Example: areaIds [1, 2] with role area 3
                    // leaves isAreaTargeted false, so the method returns false.
                    JSONArray areaIds = param.optJSONArray("areaIds");
                    boolean isAreaTargeted = true;
                    if (areaIds != null){
                        isAreaTargeted = false;
                        for (int i=0; i<areaIds.length(); i++){
                            if (areaIds.optInt(i) == mainRole.f_areaId){
                                isAreaTargeted = true;
                            }
                        }
                    }
                    // Server ids follow the same rule, and both checks must pass.
                    JSONArray serverIds = param.optJSONArray("serverIds");
                    boolean isServerTargeted = true;
                    if (serverIds != null){
                        isServerTargeted = false;
                        for (int i=0; i<serverIds.length(); i++){
                            if (serverIds.optInt(i) == mainRole.f_serverId){
                                isServerTargeted = true;
                            }
                        }
                    }
                    if (!isAreaTargeted || !isServerTargeted)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles the server response for sysNotification fetches. It uses the context, title and
     * content fields as they stand when the response arrives, not values captured with the
     * request.
     */
    private NetSceneCallback pushCallback = new NetSceneCallback() {

        @Override
        public void onNetEnd(int result, int errCode, String errMsg, JSONObject data, Object object) {
            TLog.d(TAG, "onNetEnd result:" + result + ";returnCode:" + errCode + ";returnMsg:" + errMsg);
            // A nonzero result or error code, or missing data, only logs the message.
            if (result == 0 && errCode == 0 && data != null) {
                int[] params = (int[])object;
                try {
                    JSONObject tPushInfo = data.getJSONObject("data");
                    try {
                        // A gameId of 0 is replaced by the first entry of the comma-separated
                        // "gameIdList", so "5,7" gives 5. A parse failure keeps 0 and handling
                        // continues.
                        if (params[1] == 0) {
                            params[1] = Integer.parseInt(tPushInfo.getString("gameIdList").split(",")[0]);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The whole push info, with gameId filled in, becomes the service-intent extra
                    // that PendingIntentHandleActivity receives.
                    tPushInfo.put("gameId", params[1]);
                    String url = tPushInfo.optString("smallIconUrl");
                    int showType = tPushInfo.optInt("showType");
                    String intentUri = tPushInfo.toString();
                    TLog.d(TAG, intentUri);
                    String userName = GlobalPrefs.getInstance().getString("account_name");
                    boolean sound = GlobalPrefs.getInstance().getBoolean("global_message_notification_sound" + userName, true);
                    Intent pendingIntent = new Intent(context, PendingIntentHandleActivity.class);
                    pendingIntent.putExtra("key_pendingintent_service_action", "ACTION_NOTIFICATION_EVENT");
                    pendingIntent.putExtra("key_pendingintent_service_intent", intentUri);
                    pendingIntent.putExtra("key_pendingintent_activity_messageid", params[0]);
                    pendingIntent.putExtra("gameId", params[1]);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final int requestCode = (int) System.currentTimeMillis();
                    PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews contentView = null;
                    // For showType 1, this builds a custom layout, loading the icon synchronously
                    // on this callback's thread and showing the current time as HH:mm. Any other
                    // showType passes a null view to showCustomNotification.
                    if (showType == 1) {
                        Bitmap bm = ImageLoader.getInstance().loadImageSync(url);
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String timeStr = format.format(curDate);
                        contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
                        contentView.setImageViewBitmap(R.id.notify_img, bm);
                        contentView.setTextViewText(R.id.notify_time, timeStr);
                        contentView.setTextViewText(R.id.notify_title, title);
                        contentView.setTextViewText(R.id.notify_content, content);
                    }
                    NotificationHelper.showCustomNotification(context, requestCode, "story_default", title, content, contentIntent, sound, contentView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                LogUtil2.logMessage("MessageReceiver:" + errMsg);
            }
        }

    };
}
