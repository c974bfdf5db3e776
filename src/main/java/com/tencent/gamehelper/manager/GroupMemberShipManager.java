/*
 * Keeps the GroupMemberShip rows in step with a group's member list and derives counts from them.
 * Member contacts are stored in ContactStorage and memberships in GroupMemberShipStorage. Member
 * lists are read back through ContactManager's join of those two tables.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GroupMemberShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GroupMemberShipStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Members of groups (GroupMemberShip rows).
 */
public class GroupMemberShipManager {

    private static volatile GroupMemberShipManager sInstance;

    public static GroupMemberShipManager getInstance() {
        if (sInstance == null) {
            synchronized (GroupMemberShipManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupMemberShipManager();
                }
            }
        }
        return sInstance;
    }

    private GroupMemberShipManager() {
    }

    public int getGroupMemberCount(long groupId) {
        // Counts by loading all of the group's membership rows and taking the list size.
        return GroupMemberShipStorage.getInstance().getSelectItemList("f_belongToGroupId = ?", new String[]{"" + groupId}).size();
    }

    /**
     * Stores the members and makes the group's member list exactly the given one.
     */
    public void updateGroupMemberAndGroupMemberShip(long groupId, List<Contact> members, List<GroupMemberShip> ships) {
        ContactStorage.getInstance().addOrUpdateList(members);
        // Collects the role ids in the new list; the caller's ships are taken to belong to
        // groupId.
        Set<Long> kept = new HashSet<Long>();
        for (GroupMemberShip ship : ships) {
            kept.add(ship.f_roleId);
        }
        List<GroupMemberShip> removed = new ArrayList<GroupMemberShip>();
        // Removes stored rows of the group whose role is missing from the new list; for example,
        // stored 1, 2, 3 with new 2, 4 removes 1 and 3. An empty ships list removes every member
        // row.
        for (GroupMemberShip ship : GroupMemberShipStorage.getInstance().getSelectItemList("f_belongToGroupId = ?", new String[]{"" + groupId})) {
            if (!kept.contains(ship.f_roleId)) {
                removed.add(ship);
            }
        }
        GroupMemberShipStorage.getInstance().delList(removed);
        // Written after the deletion, so kept rows are updated and new rows are added.
        GroupMemberShipStorage.getInstance().addOrUpdateList(ships);
    }

    public List<Contact> getGroupMemberByGroup(long groupId) {
        return ContactManager.getInstance().getAllMembersByGroupId(groupId);
    }

    public int getGroupMemberOnlineCount(long groupId) {
        int online = 0;
        for (Contact member : getGroupMemberByGroup(groupId)) {
            // Any non-zero f_onlineStatus counts as online.
            if (member.f_onlineStatus != 0) {
                online++;
            }
        }
        return online;
    }
}
