/*
 * Builds the message-session list from stored messages. The constructor subscribes to
 * ON_STG_MSG_ADD, and each MsgInfo in that event is mapped to a session key (type, roleId,
 * belongRoleId); the session is then found or created, updated and written back. While
 * stopUpdateSession is set, writes go on silently and sessionChanged records that an
 * ON_STG_SESSION_CHANGE event is owed until updateSessionManual sends it. The merge and
 * change2UserId methods move existing rows to new keys by copying them and replacing the old rows
 * in storage.
 */
package com.tencent.gamehelper.manager;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the message list: every stored message updates (or opens) the session it belongs to.
 * Session types: 0 role chat (a group when f_groupId is set), 1 app users, 2 system messages,
 * 3 official account, 4-7 folders, 8 app user to role, 9 role to app user, 10 a game's chat
 * group (f_belongRoleId holds the game id).
 */
public class SessionMgr implements ProcListener {

    /**
     * Pinned sessions come first, most recent pin first, then by latest message time.
     */
    private static final String ORDER = "f_pushTopTime DESC, f_lastMsgUpdateTime DESC";

    private static volatile SessionMgr sInstance;

    /**
     * Read on each stored message; set only by setStopUpdateSession.
     */
    private volatile boolean stopUpdateSession;
    /**
     * True when a session was written while updates were stopped and no change event has been sent
     * for it yet.
     */
    private volatile boolean sessionChanged;

    public static SessionMgr getInstance() {
        if (sInstance == null) {
            synchronized (SessionMgr.class) {
                if (sInstance == null) {
                    sInstance = new SessionMgr();
                }
            }
        }
        return sInstance;
    }

    private SessionMgr() {
        // Subscribing here means sessions only follow messages stored after the first getInstance
        // call.
        EventCenter.getInstance().addListener(EventId.ON_STG_MSG_ADD, this);
    }

    private static long myUserId() {
        // The current user id as a long; it is the belongRoleId of every session owned by the app
        // account.
        return JsonUtil.toLong(CommonUtils.getCurrentUserId());
    }

    public Session getSession(int sessionType, long roleId, long belongRoleId) {
        List<Session> sessions = SessionStorage.getInstance().getSelectItemList(
                "f_sessionType = ? AND f_roleId = ? AND f_belongRoleId = ?",
                new String[]{"" + sessionType, "" + roleId, "" + belongRoleId});
        // The three columns form the session key; the first match is returned, and no match gives
        // null.
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    public boolean exist(long roleId, long belongRoleId, int sessionType) {
        return getSession(sessionType, roleId, belongRoleId) != null;
    }

    public boolean isFolder(int sessionType) {
        // Types 4 to 7 inclusive are folders.
        return sessionType >= 4 && sessionType <= 7;
    }

    /**
     * One-to-one chats: a role chat with no group, or a type 1, 8 or 9 session.
     */
    public boolean isPrivateSession(Session session) {
        return (session.f_sessionType == 0 && session.f_groupId == 0)
                || session.f_sessionType == 1 || session.f_sessionType == 8 || session.f_sessionType == 9;
    }

    /**
     * Sessions of the role, of the user's app account and of the game's chat groups.
     */
    public List<Session> getRoleAndPlatformSession(Role role, int gameId) {
        // Three owners in one query: role sessions (0, 2, 9) under the role id, app account
        // sessions (1, 3, 8) under the user id, and chat group sessions (10) under the game id.
        return SessionStorage.getInstance().getSelectItemList(
                "(f_belongRoleId = ? AND f_sessionType IN (0, 2, 9)) OR (f_belongRoleId = ? AND f_sessionType IN (1, 3, 8))"
                        + " OR (f_belongRoleId = ? AND f_sessionType = 10)",
                new String[]{"" + role.f_roleId, "" + myUserId(), "" + gameId}, ORDER, null);
    }

    public List<Session> getAllRoleAndPlatformSession() {
        // No selection, so every stored session of every role and game.
        return SessionStorage.getInstance().getSelectItemList(null, null, ORDER, null);
    }

    /**
     * While stopped, sessions still change but send no events; updateSessionManual tells the
     * list afterwards.
     */
    public void setStopUpdateSession(boolean stop) {
        stopUpdateSession = stop;
    }

    public void updateSessionManual() {
        // Sends at most one event for any number of silent writes, and none when no silent write
        // happened.
        if (sessionChanged) {
            sessionChanged = false;
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_SESSION_CHANGE, null);
        }
    }

    @Override
    public void eventProc(EventId eventId, Object eventData) {
        // Only lists are handled; elements that are not MsgInfo are skipped, and messages are
        // handled in list order.
        if (eventId == EventId.ON_STG_MSG_ADD && eventData instanceof List) {
            for (Object msg : (List<?>) eventData) {
                if (msg instanceof MsgInfo) {
                    onMessage((MsgInfo) msg);
                }
            }
        }
    }

    private void onMessage(MsgInfo msg) {
        RoleManager roles = RoleManager.getInstance();
        // A message counts as the user's own when it comes from one of the stored roles or from
        // the current user id; a sender user id of 0 never matches.
        boolean fromMe = roles.containsRole(msg.f_fromRoleId) || (msg.f_fromUserId > 0 && msg.f_fromUserId == myUserId());
        int type;
        long roleId;
        long belong;
        String name = null;
        switch (msg.f_msgType) {
            case MsgInfo.MSG_TYPE_ROLE_TO_ROLE:
                // Group message, keyed by the group id. A chat group gets one type 10 session per
                // game; any other group stays type 0 under the receiving role when that role is
                // the user's, else under the current role.
                if (msg.f_groupId > 0) {
                    Contact group = ContactManager.getInstance().getContact(msg.f_groupId);
                    int shipType = RoleFriendShip.getGroupShipType(group != null ? group.f_groupType : 0, true);
                    boolean chatGroup = group != null && RoleFriendShip.isChatGroup(shipType);
                    type = chatGroup ? 10 : 0;
                    roleId = msg.f_groupId;
                    belong = chatGroup ? msg.f_gameId : (roles.containsRole(msg.f_toRoleId) ? msg.f_toRoleId
                            : AccountMgr.getInstance().getCurrentRoleId());
                    name = group != null ? group.f_roleName : null;
                } else {
                    type = 0;
                    // A private role chat is keyed by the other side. Example: own role 100 sends
                    // to 200, giving roleId 200 and belong 100; a reply from 200 to 100 gives the
                    // same key, so both land in one session.
                    roleId = fromMe ? msg.f_toRoleId : msg.f_fromRoleId;
                    belong = fromMe ? msg.f_fromRoleId : msg.f_toRoleId;
                    // Own messages pass no name, so the contact's stored name is kept.
                    name = fromMe ? null : msg.f_fromRoleName;
                }
                break;
            case MsgInfo.MSG_TYPE_USER_TO_USER: // between users: the direction is the users' alone
                fromMe = msg.f_fromUserId == myUserId();
                type = 1;
                roleId = fromMe ? msg.f_toUserId : msg.f_fromUserId;
                belong = myUserId();
                name = fromMe ? null : msg.f_fromUserName;
                break;
            case MsgInfo.MSG_TYPE_SYSTEM:
                type = 2;
                roleId = 0;
                // One system session per receiving role, with roleId 0.
                belong = msg.f_toRoleId;
                break;
            case MsgInfo.MSG_TYPE_OFFICIAL: // the user's own message goes to the account (f_toRoleId)
                type = 3;
                roleId = fromMe ? msg.f_toRoleId : msg.f_fromRoleId;
                belong = myUserId();
                name = fromMe ? null : msg.f_fromRoleName;
                break;
            case MsgInfo.MSG_TYPE_USER_TO_ROLE:
                type = 9;
                // Keyed by the sending app user's id under the receiving role; the direction is
                // not checked here.
                roleId = msg.f_fromUserId;
                belong = msg.f_toRoleId;
                name = msg.f_fromUserName;
                break;
            case MsgInfo.MSG_TYPE_ROLE_TO_USER:
                type = 8;
                // Keyed by the other role under the current user id.
                roleId = fromMe ? msg.f_toRoleId : msg.f_fromRoleId;
                belong = myUserId();
                name = fromMe ? null : msg.f_fromRoleName;
                break;
            // Other message types leave the sessions untouched.
            default:
                return;
        }
        Session session = getSession(type, roleId, belong);
        // A new session gets only its key here; the other fields are filled from the message
        // below.
        if (session == null) {
            session = new Session();
            session.f_sessionType = type;
            session.f_roleId = roleId;
            session.f_belongRoleId = belong;
        }
        // A known name replaces the stored one; a null name keeps it.
        if (name != null) {
            session.f_roleName = name;
        }
        // Taken from every message, even one too old to update the preview.
        session.f_groupId = msg.f_groupId;
        if (msg.f_createTime >= session.f_lastMsgUpdateTime) { // an older message stored late leaves the row to the newer
            session.f_msgContent = msg.f_content;
            boolean text = msg.f_type == 0; // a text keeps its emoji; a picture, link, red packet... shows as its row text
            session.f_showContent = text ? msg.f_content : ChatMsgUtils.getDisplayText(msg);
            session.f_emojiLinks = text ? msg.f_emojiLinks : null;
            session.f_msgType = msg.f_msgType;
            session.f_msgStatus = msg.f_status;
            session.f_lastMsgUpdateTime = msg.f_createTime;
        }
        // Only messages from others raise the unread count, older ones stored late included.
        if (!fromMe) {
            session.f_newMsg++;
        }
        // The second argument is true only while updates run, so writes made while stopped stay
        // silent.
        SessionStorage.getInstance().addOrUpdate(session, !stopUpdateSession);
        // True after a write while stopped and false after any other write; updateSessionManual
        // sends an event only while it is true.
        sessionChanged = stopUpdateSession;
    }

    /**
     * The contact role turned out to be an app user: its role chats become chats with the user.
     */
    public void onContactChange2UserId(Contact contact) {
        // Vest contacts and contacts without an app user id keep their role chats.
        if (contact == null || contact.f_userId <= 0 || contact.f_vest == 1) {
            return;
        }
        List<Session> sessions = SessionStorage.getInstance().getSelectItemList(
                "f_sessionType = 0 AND f_groupId = 0 AND f_roleId = ?", new String[]{"" + contact.f_roleId});
        // The sessions become type 9 under the contact's user id; -1 keeps each session's own
        // belongRoleId, the role that chatted.
        moveSessions(sessions, 9, contact.f_userId, -1);
    }

    /**
     * The user's own role chats as the app user from now on.
     */
    public void onRoleChange2UserId(Role role) {
        List<Session> sessions = SessionStorage.getInstance().getSelectItemList(
                "f_sessionType = 0 AND f_groupId = 0 AND f_belongRoleId = ?", new String[]{"" + role.f_roleId});
        List<Session> moved = new ArrayList<Session>();
        for (Session session : sessions) {
            // Type 8 keeps the contact role as roleId and moves the owner from the role to the
            // current user id.
            Session target = copyTo(session, 8, session.f_roleId, myUserId());
            moved.add(target);
        }
        replace(sessions, moved);
    }

    /**
     * Private role chats with contacts that are app users become user chats.
     */
    public void mergePrivateChatSession() {
        // Each private role chat's contact is looked up by role id. When a contact has several
        // sessions, the first pass moves them all and later passes find none left.
        for (Session session : SessionStorage.getInstance().getSelectItemList("f_sessionType = 0 AND f_groupId = 0", null)) {
            onContactChange2UserId(ContactManager.getInstance().getContact(session.f_roleId));
        }
    }

    /**
     * Chat room sessions kept per role become one session per game.
     */
    public void mergeChatRoomSession() {
        List<Session> roomSessions = new ArrayList<Session>();
        for (Session session : SessionStorage.getInstance().getSelectItemList("f_sessionType = 0 AND f_groupId > 0", null)) {
            Contact group = ContactManager.getInstance().getContact(session.f_groupId);
            // Kept only when the group is known and its type maps to a chat group, the same test
            // onMessage uses for type 10.
            if (group != null && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(group.f_groupType, true))) {
                roomSessions.add(session);
            }
        }
        // Chat rooms are merged per group under the owning role's game.
        mergeByGroup(roomSessions, 10, true);
    }

    /**
     * Sessions of the user's self-built groups kept for several roles become one each.
     */
    public void mergeCustomGroupSession() {
        List<Session> groupSessions = new ArrayList<Session>();
        for (Session session : SessionStorage.getInstance().getSelectItemList("f_sessionType = 0 AND f_groupId > 0", null)) {
            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(session.f_belongRoleId, session.f_groupId);
            // Kept when the owning role's row for the group is a self-built group.
            if (RoleFriendShip.isSelfGroup(ship)) {
                groupSessions.add(session);
            }
        }
        // Stays type 0, keyed by group id, under the first session's owning role.
        mergeByGroup(groupSessions, 0, false);
    }

    private void mergeByGroup(List<Session> sessions, int type, boolean byGame) {
        // Keyed by group id, in first-seen order; the first session of each group becomes the
        // merged copy.
        Map<Long, Session> merged = new LinkedHashMap<Long, Session>();
        for (Session session : sessions) {
            Session target = merged.get(session.f_groupId);
            if (target == null) {
                long belong = session.f_belongRoleId;
                if (byGame) {
                    Role role = RoleManager.getInstance().getRoleByRoleId(session.f_belongRoleId);
                    // A role that is no longer stored falls back to the current game id.
                    belong = role != null ? role.f_gameId : AccountMgr.getInstance().getCurrentGameId();
                }
                merged.put(session.f_groupId, copyTo(session, type, session.f_groupId, belong));
            } else {
                // Later sessions of the group add their unread counts and replace the preview only
                // when strictly newer. Example: unread 3 at time 100 and unread 2 at time 200 give
                // unread 5 with the time-200 preview; the name and pin time stay from the first
                // session.
                target.f_newMsg += session.f_newMsg;
                if (session.f_lastMsgUpdateTime > target.f_lastMsgUpdateTime) {
                    target.f_msgContent = session.f_msgContent;
                    target.f_showContent = session.f_showContent;
                    target.f_emojiLinks = session.f_emojiLinks;
                    target.f_msgType = session.f_msgType;
                    target.f_msgStatus = session.f_msgStatus;
                    target.f_lastMsgUpdateTime = session.f_lastMsgUpdateTime;
                }
            }
        }
        // Every input session is deleted and the merged ones are written, even for a group with a
        // single session.
        replace(sessions, new ArrayList<Session>(merged.values()));
    }

    private void moveSessions(List<Session> sessions, int type, long roleId, long belong) {
        List<Session> moved = new ArrayList<Session>();
        for (Session session : sessions) {
            // A negative belong keeps each session's own owner.
            moved.add(copyTo(session, type, roleId, belong < 0 ? session.f_belongRoleId : belong));
        }
        replace(sessions, moved);
    }

    private static Session copyTo(Session session, int type, long roleId, long belong) {
        // A new row with only the listed fields copied; any other Session field starts at its
        // default.
        Session target = new Session();
        target.f_sessionType = type;
        target.f_roleId = roleId;
        target.f_belongRoleId = belong;
        target.f_groupId = session.f_groupId;
        target.f_roleName = session.f_roleName;
        target.f_msgContent = session.f_msgContent;
        target.f_showContent = session.f_showContent;
        target.f_emojiLinks = session.f_emojiLinks;
        target.f_msgStatus = session.f_msgStatus;
        target.f_msgType = session.f_msgType;
        target.f_newMsg = session.f_newMsg;
        target.f_lastMsgUpdateTime = session.f_lastMsgUpdateTime;
        target.f_pushTopTime = session.f_pushTopTime;
        return target;
    }

    private static void replace(List<Session> old, List<Session> replacement) {
        // An empty list deletes and writes nothing.
        if (old.isEmpty()) {
            return;
        }
        SessionStorage.getInstance().delList(old, false);
        SessionStorage.getInstance().addOrUpdateList(replacement);
    }
}
