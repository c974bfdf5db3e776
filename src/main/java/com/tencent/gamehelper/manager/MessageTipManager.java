package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Red dots of the message and moment tabs: unread sessions of the role, and moment reminders
 * (counted under "MOMENT_UNREAD_COUNT", the key MainActivity keeps up to date).
 */
public class MessageTipManager {

    private static final String MOMENT_UNREAD_COUNT = "MOMENT_UNREAD_COUNT";

    private static volatile MessageTipManager sInstance;

    public static MessageTipManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageTipManager.class) {
                if (sInstance == null) {
                    sInstance = new MessageTipManager();
                }
            }
        }
        return sInstance;
    }

    private MessageTipManager() {
    }

    /**
     * Shows the message tab dot while a session of the role has unread messages.
     */
    public void dealMessageTip(Role role) {
        if (role == null) {
            return;
        }
        int unread = 0;
        for (Session session : SessionMgr.getInstance().getRoleAndPlatformSession(role, role.f_gameId)) {
            unread += session.f_newMsg;
        }
        EventCenter.getInstance().sendEventWithData(unread > 0 ? EventId.ADD_TIP_ON_SESSION_TAB : EventId.HIDE_TIP_ON_SESSION_TAB, role);
    }

    /**
     * Sends the stored moment count again, for a tab bar built after it arrived.
     */
    public void judgeNewMoment() {
        int unread = GlobalPrefs.getInstance().getInt(MOMENT_UNREAD_COUNT);
        if (unread > 0) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_SLIDER_UNREAD, unread);
        }
    }

    /**
     * A friend posted in the current game: the moment tab shows at least one unread.
     */
    public void dealNewMomentTip(Object data) {
        if (data instanceof JSONObject && ((JSONObject) data).optInt("gameId") == AccountMgr.getInstance().getCurrentGameId()) {
            int unread = Math.max(GlobalPrefs.getInstance().getInt(MOMENT_UNREAD_COUNT), 1);
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_SLIDER_UNREAD, unread);
        }
    }

    /**
     * A "momentRemind" message of the current game adds its param.incrNum (in the fourth field of
     * its first link) to the moment count.
     */
    public void dealUnReadMomentTip(Object data) {
        if (!(data instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) data;
        if (!"momentRemind".equals(object.optString("messageType"))
                || object.optInt("gameId") != AccountMgr.getInstance().getCurrentGameId()) {
            return;
        }
        JSONArray links = object.optJSONArray("links");
        JSONArray link = links != null ? links.optJSONArray(0) : null;
        if (link == null || link.length() < 4) {
            return;
        }
        try {
            JSONObject param = new JSONObject(link.optString(3)).optJSONObject("param");
            if (param != null) {
                int unread = GlobalPrefs.getInstance().getInt(MOMENT_UNREAD_COUNT) + param.optInt("incrNum");
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_SLIDER_UNREAD, unread);
            }
        } catch (Exception e) {
            // not a reminder with a count
        }
    }
}
