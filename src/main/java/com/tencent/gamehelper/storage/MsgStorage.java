/*
 * Reads, deletes and tracks MsgInfo rows by conversation. sessionSelection turns a Session into a
 * where clause plus its arguments, argsOf splits off the arguments, and the session methods run
 * them against the message table. Other methods match single messages by local id, clear a group
 * or one sender in it, and find the highest server id in a range through maxSvrId. In this class
 * only updateByMsgId, deleteByMsgId and delMsgBySession send events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventCenter;
import java.util.List;
import android.content.ContentValues;
import android.database.Cursor;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Session;
import java.util.ArrayList;
import java.util.Set;

/**
 * Chat, system and official messages.
 */
public class MsgStorage extends Storage<MsgInfo> {

    private static volatile MsgStorage sInstance = null;

    public static MsgStorage getInstance() {
        if (sInstance == null) {
            synchronized (MsgStorage.class) {
                if (sInstance == null) {
                    sInstance = new MsgStorage();
                }
            }
        }
        return sInstance;
    }

    private MsgStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return MsgInfo.dbInfo;
    }

    @Override
    public MsgInfo getNewItem() {
        return new MsgInfo();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_MSG_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_MSG_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_MSG_DEL;
    }


    /**
     * Selection of the messages of a session, by its type: 0 role chat (a group when it has a
     * group id), 1 app users, 2 system messages of a role, 3 an official account, 8 an app user
     * with a role, 9 a role with an app user, 10 a game's chat group.
     */
    private static String[] sessionSelection(Session session) {
        // Element 0 is the where clause and the later elements fill its ? marks in order, so
        // argsOf can split them.
        String roleId = "" + session.f_roleId;
        String belong = "" + session.f_belongRoleId;
        switch (session.f_sessionType) {
            case 0:
                if (session.f_groupId > 0) {
                    return new String[]{"f_groupId = ?", "" + session.f_groupId};
                }
                // Without a group, the chat is one-to-one and is matched in both directions:
                // roleId 5 and belong 7 give args 5,7,7,5.
                return new String[]{"f_groupId = 0 AND f_msgType = 0 AND ((f_fromRoleId = ? AND f_toRoleId = ?) OR (f_fromRoleId = ? AND f_toRoleId = ?))",
                        roleId, belong, belong, roleId};
            case 1:
                return new String[]{"f_msgType = 1 AND ((f_fromUserId = ? AND f_toUserId = ?) OR (f_fromUserId = ? AND f_toUserId = ?))",
                        roleId, belong, belong, roleId};
            case 2:
                return new String[]{"f_msgType = 2 AND f_toRoleId = ?", belong};
            case 3:
                return new String[]{"f_msgType = 3 AND f_fromRoleId = ?", roleId};
            case 8:
                // In type 8 belong is the user side and roleId the role side; type 9 below swaps
                // them.
                return new String[]{"(f_fromUserId = ? AND f_toRoleId = ?) OR (f_fromRoleId = ? AND f_toUserId = ?)",
                        belong, roleId, roleId, belong};
            case 9:
                return new String[]{"(f_fromRoleId = ? AND f_toUserId = ?) OR (f_fromUserId = ? AND f_toRoleId = ?)",
                        belong, roleId, roleId, belong};
            default:
                // Any other type, including 10, matches on the group id when it is positive and
                // otherwise uses the session's role id as the group id.
                return new String[]{"f_groupId = ?", "" + (session.f_groupId > 0 ? session.f_groupId : session.f_roleId)};
        }
    }

    /**
     * Drops element 0; a selection holding only a clause yields an empty args array.
     */
    private static String[] argsOf(String[] selection) {
        String[] args = new String[selection.length - 1];
        System.arraycopy(selection, 1, args, 0, args.length);
        return args;
    }

    public MsgInfo getLastBySession(Session session) {
        String[] selection = sessionSelection(session);
        // Newest first with limit 1, so only the latest message of the session is read; returns
        // null when the session has none.
        List<MsgInfo> msgs = getSelectItemList(selection[0], argsOf(selection), "f_createTime DESC", "1");
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    public void delMsgBySession(Session session) {
        String[] selection = sessionSelection(session);
        getDb().delete(mDbInfo.tableName, selection[0], argsOf(selection));
        // The clear event carries the session and goes out even when no row was deleted.
        EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MSG_CLEAR, session);
    }

    /**
     * Updates the row by its local id rather than its server id.
     */
    public int updateByMsgId(MsgInfo msg) {
        ContentValues values = msg.getContentValues();
        // The primary key column is removed so the update does not write over the stored row's
        // key.
        values.remove(mDbInfo.primaryKey);
        int count = getDb().update(mDbInfo.tableName, values, "f_msgId = ?", new String[]{"" + msg.f_msgId});
        if (count > 0) {
            List<MsgInfo> list = new ArrayList<MsgInfo>();
            list.add(msg);
            // Sent only when a row matched, with the message wrapped in a List.
            EventCenter.getInstance().sendEventWithData(getMODEventId(), list);
        }
        return count;
    }

    public void deleteByMsgId(MsgInfo msg) {
        // Sends the delete event only if at least one row with that f_msgId was removed.
        if (getDb().delete(mDbInfo.tableName, "f_msgId = ?", new String[]{"" + msg.f_msgId}) > 0) {
            List<MsgInfo> list = new ArrayList<MsgInfo>();
            list.add(msg);
            EventCenter.getInstance().sendEventWithData(getDELEventId(), list);
        }
    }

    public void deleteGroupMsg(long groupId) {
        // Removes the whole group's history in one statement, and no delete event is sent.
        getDb().delete(mDbInfo.tableName, "f_groupId = ?", new String[]{"" + groupId});
    }

    /**
     * Deletes what one role said in a group.
     */
    public void deleteSomeoneMsg(long groupId, long roleId) {
        getDb().delete(mDbInfo.tableName, "f_groupId = ? AND f_fromRoleId = ?", new String[]{"" + groupId, "" + roleId});
    }

    public List<MsgInfo> getMsgListBySvrId(long svrId) {
        // Several rows can share a server id, so a list comes back, empty when none match.
        return getSelectItemList("f_svrId = ?", new String[]{"" + svrId});
    }

    public List<MsgInfo> getSysMessageListByRoleId(long roleId) {
        return getSelectItemList("f_msgType = 2 AND f_toRoleId = ?", new String[]{"" + roleId}, "f_createTime DESC", null);
    }

    private long maxSvrId(String selection, String[] selectionArgs) {
        // An aggregate without GROUP BY yields one row, so the 0 fallback applies only to a cursor
        // with no row; the cursor is closed either way.
        Cursor cursor = getDb().query(mDbInfo.tableName, new String[]{"MAX(f_svrId)"}, selection, selectionArgs, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Highest server id of the messages a game's roles received while offline.
     */
    public long getGameOffMaxMsgId(int gameId) {
        return maxSvrId("f_gameId = ? AND f_groupId = 0", new String[]{"" + gameId});
    }

    public long getGroupMaxMsgIdWithHost(long groupId) {
        // Host and guest are split on f_hostType: values above 0 count here, and exactly 0 counts
        // in the next method.
        return maxSvrId("f_groupId = ? AND f_hostType > 0", new String[]{"" + groupId});
    }

    public long getGroupMaxMsgIdWithGuest(long groupId) {
        return maxSvrId("f_groupId = ? AND f_hostType = 0", new String[]{"" + groupId});
    }

    public long getMaxMsgIdOnGroup(Set<Long> groupIds) {
        if (groupIds == null || groupIds.isEmpty()) {
            return 0;
        }
        // A null or empty set returned 0 above without a query. Otherwise there is one ? per id:
        // ids {3, 8} give f_groupId IN (?,?) with args 3 and 8.
        StringBuilder marks = new StringBuilder();
        String[] args = new String[groupIds.size()];
        int i = 0;
        for (Long groupId : groupIds) {
            marks.append(i == 0 ? "?" : ",?");
            args[i++] = "" + groupId;
        }
        return maxSvrId("f_groupId IN (" + marks + ")", args);
    }
}
