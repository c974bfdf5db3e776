/*
 * Reads and writes Contact rows through ContactStorage. Roles, groups, chat rooms and live rooms
 * are all stored as Contact rows keyed by f_roleId, so a group id is looked up with the same
 * f_roleId query as a role. Most lists start from BY_ROLE, which joins RoleFriendShip and is
 * ordered by S.f_order, or from BY_GROUP, which joins GroupMemberShip and is ordered by M.f_order.
 * Each method appends its own filters and binds its arguments in placeholder order. Name filters
 * append NAME_LIKE with a pattern from like, and the one shared instance is created lazily by
 * getInstance.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GroupMembersScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.ContactStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries over stored contacts: roles, groups and chat rooms, joined with the roles that hold
 * them (RoleFriendShip) or the groups they are members of (GroupMemberShip).
 */
public class ContactManager {

    /**
     * Picks the contacts a role holds; its one placeholder is the holding role id, so the role id
     * must be the first bound argument.
     */
    private static final String BY_ROLE = "SELECT C.* FROM RoleFriendShip S INNER JOIN Contact C ON C.f_roleId = S.f_roleId"
            + " WHERE S.f_belongToRoleId = ?";
    /**
     * Picks the members of a group; its one placeholder is the group id, so the group id is bound
     * first.
     */
    private static final String BY_GROUP = "SELECT C.* FROM GroupMemberShip M INNER JOIN Contact C ON C.f_roleId = M.f_roleId"
            + " WHERE M.f_belongToGroupId = ?";
    /**
     * Appended after the other conditions, so its pattern is bound after their arguments. IFNULL
     * turns a missing name into '' so that a match-all pattern still keeps contacts that have no
     * name.
     */
    private static final String NAME_LIKE = " AND IFNULL(C.f_roleName, '') LIKE ? COLLATE NOCASE";

    /**
     * volatile, so a thread that sees a non-null reference in the double-checked getInstance also
     * sees the fully built object.
     */
    private static volatile ContactManager sInstance;

    public static ContactManager getInstance() {
        if (sInstance == null) {
            synchronized (ContactManager.class) {
                // Checked again under the lock, because another thread may have created the
                // instance between the first check and entering the block.
                if (sInstance == null) {
                    sInstance = new ContactManager();
                }
            }
        }
        return sInstance;
    }

    private ContactManager() {
    }

    private static List<Contact> query(String sql, String... args) {
        return ContactStorage.getInstance().rawQueryItemList(sql, args);
    }

    private static String like(String key) {
        // Wraps the key in % wildcards for a contains match; for example, "ab" gives "%ab%", and
        // null gives "%%", which keeps every name.
        return "%" + (key == null ? "" : key) + "%";
    }

    public Contact getContact(long roleId) {
        // Also used for group ids by getGroupTypeFromGroupId and initLiveChatRoomContact; returns
        // the first matching row, or null when there is none.
        List<Contact> contacts = ContactStorage.getInstance().getSelectItemList("f_roleId = ?", new String[]{"" + roleId});
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    public List<Contact> getAllContact(int gameId) {
        return ContactStorage.getInstance().getSelectItemList("f_gameId = ?", new String[]{"" + gameId});
    }

    public List<Contact> getContactByRole(Role role) {
        // Returns every contact the role holds, friends and groups alike, with no type filter.
        return query(BY_ROLE + " ORDER BY S.f_order", "" + role.f_roleId);
    }

    public List<Contact> getFriendsByRole(Role role) {
        return getFriendsByRole(role, null);
    }

    public List<Contact> getFriendsByRole(Role role, String key) {
        // f_type 0 selects friend relations; a null key keeps every friend.
        return query(BY_ROLE + " AND S.f_type = 0" + NAME_LIKE + " ORDER BY S.f_order", "" + role.f_roleId, like(key));
    }

    /**
     * Friends that also have an app account.
     */
    public List<Contact> getFriendsWithPlatformAccountByRole(Role role, String key) {
        return query(BY_ROLE + " AND S.f_type = 0 AND C.f_userId > 0" + NAME_LIKE + " ORDER BY S.f_order",
                "" + role.f_roleId, like(key));
    }

    public List<Contact> getOnlineFriendsByRole(Role role) {
        return query(BY_ROLE + " AND S.f_type = 0 AND C.f_onlineStatus <> 0 ORDER BY S.f_order", "" + role.f_roleId);
    }

    public List<Contact> getOnlineFriendsByRole(Role role, int max) {
        // Same query as the unbounded overload, but it stops after max rows in S.f_order.
        return query(BY_ROLE + " AND S.f_type = 0 AND C.f_onlineStatus <> 0 ORDER BY S.f_order LIMIT ?", "" + role.f_roleId, "" + max);
    }

    public List<Contact> getGroupByRole(Role role) {
        return getGroupByRole(role, null);
    }

    public List<Contact> getGroupByRole(Role role, String key) {
        // Groups are told from friends by the contact's f_groupType being above 0, not by the
        // relation type.
        return query(BY_ROLE + " AND C.f_groupType > 0" + NAME_LIKE + " ORDER BY S.f_order", "" + role.f_roleId, like(key));
    }

    /**
     * Groups the role holds with the given relation type (RoleFriendShip.f_type).
     */
    public List<Contact> getGroupByRoleAndType(Role role, int shipType) {
        return query(BY_ROLE + " AND S.f_type = ? ORDER BY S.f_order", "" + role.f_roleId, "" + shipType);
    }

    public List<Contact> getSmallGroupByRole(Role role, String key) {
        // Binds the role id, then TYPE_SMALL_GROUP, then the name pattern, matching the order of
        // the three placeholders.
        return query(BY_ROLE + " AND S.f_type = ?" + NAME_LIKE + " ORDER BY S.f_order", "" + role.f_roleId,
                "" + RoleFriendShip.TYPE_SMALL_GROUP, like(key));
    }

    public List<Contact> getAllMembersByGroupId(long groupId) {
        return query(BY_GROUP + " ORDER BY M.f_order", "" + groupId);
    }

    public List<Contact> getGroupMembersById(long groupId, String key, int start, int count) {
        // LIMIT comes before OFFSET in the SQL, so count is bound before start; start 20 and count
        // 10 return the 21st to 30th members by M.f_order.
        return query(BY_GROUP + NAME_LIKE + " ORDER BY M.f_order LIMIT ? OFFSET ?", "" + groupId, like(key), "" + count, "" + start);
    }

    /**
     * Members with an app account, leaving out one role (usually the user's own).
     */
    public List<Contact> getGroupMembersWithAppAccountByIdExceptRoleId(long groupId, long exceptRoleId, String key) {
        // Arguments follow placeholder order: group id, then the excluded role id, then the name
        // pattern.
        return query(BY_GROUP + " AND C.f_userId > 0 AND C.f_roleId <> ?" + NAME_LIKE + " ORDER BY M.f_order",
                "" + groupId, "" + exceptRoleId, like(key));
    }

    public int getGroupTypeFromGroupId(long groupId) {
        Contact group = getContact(groupId);
        // Returns 0 when no contact row exists for the group.
        return group != null ? group.f_groupType : 0;
    }

    /**
     * Asks the server for the members of each group of the role.
     */
    public void getGroupMemberForNet(ArrayList<Contact> groups, ArrayList<RoleFriendShip> ships, Role role) {
        for (Contact group : groups) {
            // Sends one asynchronous GroupMembersScene per group and returns without waiting for
            // any reply.
            SceneCenter.getInstance().sendAsync(new GroupMembersScene(role, group));
        }
    }

    /**
     * Makes sure a contact exists for the live room, showing pictures of the image group.
     */
    public boolean initLiveChatRoomContact(long groupId, long imageGroupId) {
        Contact contact = getContact(groupId);
        // A new row is typed as a live room; an existing row keeps its f_groupType and only gets
        // the new f_groupId2.
        if (contact == null) {
            contact = new Contact();
            contact.f_roleId = groupId;
            contact.f_groupType = RoleFriendShip.TYPE_LIVE_ROOM;
        }
        contact.f_groupId2 = imageGroupId;
        // Returns what addOrUpdate reports for the insert or update.
        return ContactStorage.getInstance().addOrUpdate(contact);
    }

    /**
     * Chat rooms and live rooms keep their messages only while open.
     */
    public static boolean isMessageNotSave(Contact contact) {
        if (contact == null) {
            // A null contact is treated as one whose messages are saved.
            return false;
        }
        // Maps the stored group type to a relation type before comparing it with the chat-room and
        // live-room ship types.
        int type = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
        return type == RoleFriendShip.TYPE_CHAT_ROOM || type == RoleFriendShip.TYPE_LIVE_ROOM;
    }

    public boolean isContactBelongToRole(long contactId, long roleId) {
        // True when a RoleFriendShip row links the role to the contact.
        return RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId) != null;
    }

    public boolean isContactInGroup(long groupId, long contactId) {
        // Queries the membership rows directly; true when any row joins the contact to the group.
        return !com.tencent.gamehelper.storage.GroupMemberShipStorage.getInstance().getSelectItemList(
                "f_belongToGroupId = ? AND f_roleId = ?", new String[]{"" + groupId, "" + contactId}).isEmpty();
    }

    /**
     * The sub groups of a group.
     */
    public List<Contact> getGroupByParentGroupId(long parentGroupId) {
        // Sub groups are Contact rows whose f_parentGroupId equals the parent's id.
        return ContactStorage.getInstance().getSelectItemList("f_parentGroupId = ?", new String[]{"" + parentGroupId});
    }
}
