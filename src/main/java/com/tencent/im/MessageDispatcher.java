/*
 * Parses each JSON message from the IM service and routes it by its action field. Chat, tip and
 * red-dot messages go to a C2cMessageSender. Offline and custom offline messages must pass the
 * game filter and role targeting before they are handled or fetched. System pushes go to
 * MessageReceiver, and battle notifications go to the listener registered under that action name.
 * isFilteredGame decides whether a message for a game id is dropped under the current host game
 * setup. Any exception while parsing or handling is caught and printed, so one bad message does
 * not stop later ones.
 */
package com.tencent.im;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.TCloudPushMgr;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.C2cMessageSender;
import com.tencent.gamehelper.netscene.GetCustomOffMessageScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.OfficialMessageHandler;
import com.tencent.gamehelper.receiver.MessageReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDispatcher {

    private final Context context;

    private C2cMessageSender netHandler;

    /**
     * Keyed by action name, and only battleNotify is looked up here; adding a key again replaces
     * the earlier listener.
     */
    private Map<String,TCloudPushMgr.MessageListener> listeners;

    protected MessageDispatcher(){
        context = GameConfig.getInstance().getContext();

        netHandler = new C2cMessageSender();

        listeners = new HashMap<String,TCloudPushMgr.MessageListener>();
    }

    public void dispatch(String message){
        try {
            JSONObject jsonObject;

            // An empty or null message becomes an empty object, which matches no branch and is
            // ignored.
            if (TextUtils.isEmpty(message)) {
                jsonObject = new JSONObject();
            }else {
                jsonObject = new JSONObject(message);
            }

            String action = jsonObject.optString("action");

            if ("chatMessage".equals(action) || "chatTip".equals(action) || "redDot".equals(action)) {
                // All three actions share one handler, which receives the whole parsed object.
                netHandler.onNetEnd(0, 0, null, jsonObject);

            } else if ("offMessage".equals(action)) {
                // A missing gameId reads as -1, and isFilteredGame never filters it because only
                // positive ids are checked.
                int gameId = jsonObject.optInt("gameId", -1);

                if (isFilteredGame(gameId)) {
                    return;
                }

                // Offline messages pass true here and custom offline ones pass false; a message
                // not targeted at the role is dropped.
                boolean ret = MessageReceiver.isRoleTargeted(jsonObject, gameId, true);

                if (!ret) {
                    return;
                }

                OfficialMessageHandler handler = new OfficialMessageHandler();

                handler.onNotifyReceived(0, 0, null, jsonObject);
            } else if ("systemPush".equals(action)) {
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                JSONObject param = jsonObject.optJSONObject("param");

                int gameId = jsonObject.optInt("gameId", -1);

                if (isFilteredGame(gameId)) {
                    return;
                }

                MessageReceiver receiver = new MessageReceiver();

                receiver.handleCustomMessage(context, title, content, param);
            } else if ("battleNotify".equals(action)) {
                int gameId = jsonObject.optInt("gameId", -1);

                boolean overGamePush = isFilteredGame(gameId);

                TLog.i("MessageDispatcher", "battleNotify, overGamePush:"+overGamePush);

                if (overGamePush) {
                    return;
                }

                TCloudPushMgr.MessageListener l = listeners.get(action);

                if (null != l) {
                    // The listener gets the raw string rather than the parsed object.
                    l.onGetMessage(message);
                }
            } else if ("customOffMessage".equals(action)) {
                JSONObject param = jsonObject.optJSONObject("param");

                int gameId = jsonObject.optInt("gameId", -1);

                if (isFilteredGame(gameId)) {
                    return;
                }

                // Without a param object there is no id to fetch, so the message is dropped.
                if (null == param) {
                    return;
                }

                boolean ret = MessageReceiver.isRoleTargeted(jsonObject, gameId, false);

                if (!ret) {
                    return;
                }

                int notify = jsonObject.optInt("notify", 0);
                long id = JsonUtil.getLong(param, "id");

                // The message only carries the id; the content is fetched asynchronously through
                // the scene queue.
                GetCustomOffMessageScene scene = new GetCustomOffMessageScene(id, gameId, notify);
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 过滤游戏
    public static boolean isFilteredGame(int gameId) {
        // Returns true to drop a message, and ids of zero or less are never filtered. In gather
        // mode a game is kept if it is the configured game or GameManager knows it. In
        // special-game mode it is dropped only when it is known and not selected, so unknown ids
        // pass. Otherwise it is dropped when a positive HostConfig.gameId differs. Example: with
        // HostConfig.gameId 20, message gameId 30 and neither mode active, the result is true.
        boolean overGamePush = false;

        if (gameId > 0) {
            if (com.tencent.gamehelper.manager.GameManager.getInstance().isGatherGame()) {
                if (gameId == GameConfig.getInstance().getGameId() || com.tencent.gamehelper.manager.GameManager.getInstance().getGameItemById(gameId) != null) {
                    overGamePush = false;
                } else {
                    overGamePush = true;
                }
            } else if (HostConfig.isSpecialGame()) {
                GameItem gameItem = com.tencent.gamehelper.manager.GameManager.getInstance().getGameItemById(gameId);
                overGamePush = (gameItem != null && !gameItem.f_isSelected);
            } else if (HostConfig.gameId > 0 && gameId != HostConfig.gameId) {
                overGamePush = true;
            }
        }

        return overGamePush;
    }

    public void addListener(String key, TCloudPushMgr.MessageListener l){
        listeners.put(key, l);
    }

    /**
     * Called by IMClient.unregister so that no listener outlives the session.
     */
    public void clearListeners(){
        listeners.clear();
    }

}
