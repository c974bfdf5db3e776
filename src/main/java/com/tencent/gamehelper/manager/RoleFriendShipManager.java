/*
 * Answers queries over stored RoleFriendShip rows, where f_belongToRoleId is the owning role and
 * f_roleId the contact or group it holds, each list sorted by f_order. It can add a live-room row
 * for a role. It also keeps an in-memory map of the game friends the server last sent per role,
 * which getGameFriendShipList prefers over the stored friend rows.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Queries over the contacts each role holds (RoleFriendShip rows).
 */
public class RoleFriendShipManager {

    private static final String ORDER = "f_order ASC";

    private static volatile RoleFriendShipManager sInstance;

    /**
     * Lives only for this run of the process and is keyed by owning role id; a concurrent map, so
     * puts and gets from different threads need no extra lock.
     */
    private final Map<Long, List<RoleFriendShip>> gameFriendShips = new ConcurrentHashMap<Long, List<RoleFriendShip>>();

    public static RoleFriendShipManager getInstance() {
        if (sInstance == null) {
            synchronized (RoleFriendShipManager.class) {
                if (sInstance == null) {
                    sInstance = new RoleFriendShipManager();
                }
            }
        }
        return sInstance;
    }

    private RoleFriendShipManager() {
    }

    private List<RoleFriendShip> select(String selection, String... args) {
        // All queries share the f_order ascending order and pass no row limit.
        return RoleFriendShipStorage.getInstance().getSelectItemList(selection, args, ORDER, null);
    }

    public RoleFriendShip getShipByRoleContact(long roleId, long contactId) {
        List<RoleFriendShip> ships = select("f_belongToRoleId = ? AND f_roleId = ?", "" + roleId, "" + contactId);
        return ships.isEmpty() ? null : ships.get(0);
    }

    public RoleFriendShip getShipByRoleContact(Role role, long contactId) {
        // A null role is queried with role id 0.
        return getShipByRoleContact(role != null ? role.f_roleId : 0, contactId);
    }

    /**
     * Every role's relation to the contact.
     */
    public List<RoleFriendShip> getShipByContact(long contactId) {
        return select("f_roleId = ?", "" + contactId);
    }

    public List<RoleFriendShip> getShipByRole(long roleId) {
        return select("f_belongToRoleId = ?", "" + roleId);
    }

    public List<RoleFriendShip> getFriendShipByRole(long roleId) {
        // Each typed query narrows the owner's rows by f_type, passing the type constant as a
        // string argument; getSmallAndSelfGroupByRole matches either of two types in one IN
        // clause.
        return select("f_belongToRoleId = ? AND f_type = ?", "" + roleId, "" + RoleFriendShip.TYPE_FRIEND);
    }

    public List<RoleFriendShip> getCustomGroupShipByRole(long roleId) {
        return select("f_belongToRoleId = ? AND f_type = ?", "" + roleId, "" + RoleFriendShip.TYPE_SELF_GROUP);
    }

    public List<RoleFriendShip> getSmallGroupByRole(long roleId) {
        return select("f_belongToRoleId = ? AND f_type = ?", "" + roleId, "" + RoleFriendShip.TYPE_SMALL_GROUP);
    }

    public List<RoleFriendShip> getSmallAndSelfGroupByRole(long roleId) {
        return select("f_belongToRoleId = ? AND f_type IN (?, ?)", "" + roleId,
                "" + RoleFriendShip.TYPE_SMALL_GROUP, "" + RoleFriendShip.TYPE_SELF_GROUP);
    }

    public List<RoleFriendShip> getAllChatRoomShip() {
        // Not tied to a role: returns chat room and family rows of every owning role.
        return select("f_type IN (?, ?)", "" + RoleFriendShip.TYPE_CHAT_ROOM, "" + RoleFriendShip.TYPE_FAMILY);
    }

    /**
     * Makes sure the role holds the live room; true once it does.
     */
    public boolean initLiveChatRoomShip(long roleId, long groupId) {
        // An existing row of any type for this role and contact counts as done, so no second row
        // is written and the existing type is not changed.
        if (getShipByRoleContact(roleId, groupId) != null) {
            return true;
        }
        RoleFriendShip ship = new RoleFriendShip();
        ship.f_roleId = groupId;
        ship.f_belongToRoleId = roleId;
        ship.f_type = RoleFriendShip.TYPE_LIVE_ROOM;
        // The result is whatever the storage reports for the write.
        return RoleFriendShipStorage.getInstance().addOrUpdate(ship);
    }

    /**
     * Keeps the game friends the server last sent for the role.
     */
    public void updateGameFriendShipList(long roleId, ArrayList<RoleFriendShip> ships) {
        // Copied so later changes to the caller's list do not alter what is kept; a later call for
        // the same role replaces the whole list.
        gameFriendShips.put(roleId, new ArrayList<RoleFriendShip>(ships));
    }

    /**
     * The role's game friends as last sent, or as stored when none were sent in this run.
     */
    public List<RoleFriendShip> getGameFriendShipList(long roleId) {
        List<RoleFriendShip> ships = gameFriendShips.get(roleId);
        // A role not updated in this run falls back to its stored TYPE_FRIEND rows; the kept list
        // itself is returned, not a copy.
        return ships != null ? ships : getFriendShipByRole(roleId);
    }
}
