/*
 * Fetches the groups a role has joined via "/game/groups" and makes local storage match the reply.
 * onNetEnd stores every parsed group contact and its role-to-group ship. It then deletes stored
 * ships for this role that the reply no longer lists and asks ContactManager to fetch members.
 * Groups whose ship type counts as self-built are mirrored into GameRoleShipStorage for the role's
 * game, and that game's self-group rows missing from the reply are removed. The constructor reads
 * the account info and the role without null checks, so it needs both.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取游戏下面角色所加入的群
 *
 */
public class GroupsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Kept for onNetEnd, which reads its role id and game id to build ships and to choose what to
     * prune.
     */
    private Role role;

    public GroupsScene(Role role) {
        this.role = role;
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();

        params.put("userId", info.userId);
        params.put("token", info.token);
        params.put("gameId", role.f_gameId);
        params.put("uin", role.f_uin);
        params.put("areaId", role.f_areaId);
        params.put("serverId", role.f_serverId);
        params.put("roleId", role.f_roleId);
        params.put("apiVersion", 3);
    }

    @Override
    public String getSceneCmd() {
        return "/game/groups";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
        if (errType == 0 && errCode == 0) {
            ArrayList<Contact> contacts = new ArrayList<Contact>();
            ArrayList<RoleFriendShip> groupShips = new ArrayList<RoleFriendShip>();
            List<Long> selfGroups = new ArrayList<Long>();
            JSONArray data = responseData.optJSONArray("data");
            if (data != null) {
                int len = data.length();
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject jsonObject = data.getJSONObject(i);
                        Contact contact = Contact.parseGroupContact(jsonObject);
                        if (contact != null) {
                            contacts.add(contact);
                            // Every group is linked to this role with the owner flag true, and the
                            // resulting ship's type decides whether the group counts as
                            // self-built.
                            RoleFriendShip ship = RoleFriendShip.getGroupShip(contact, role.f_roleId,true);
                            // Order follows the index in the server array, so skipped entries
                            // leave gaps.
                            ship.f_order = i;
                            groupShips.add(ship);
                            if(RoleFriendShip.isSelfGroup(ship.f_type)) {
                                selfGroups.add(contact.f_roleId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ContactStorage.getInstance().addOrUpdateList(contacts);
                RoleFriendShipStorage.getInstance().addOrUpdateList(groupShips);

                Set<String> groupKeySet = new HashSet<String>();
                List<RoleFriendShip> needDeleteList = new ArrayList<RoleFriendShip>();
                for(RoleFriendShip groupShip : groupShips) {
                    // Each key joins the group id and the owning role id, e.g. group 100 of role 7
                    // gives "100_7". A stored row is kept only if its key appears here.
                    groupKeySet.add(groupShip.f_roleId+"_"+groupShip.f_belongToRoleId);
                }

                List<RoleFriendShip> groupShipsFromDB = RoleFriendShipManager.getInstance().getSmallGroupByRole(role.f_roleId);
                for(RoleFriendShip groupShip : groupShipsFromDB) {
                    boolean contains = groupKeySet.contains(groupShip.f_roleId+"_"+groupShip.f_belongToRoleId);
                    // A stored ship missing from the reply is deleted unless its type is 8. For
                    // example, if groups 100 and 200 come back for role 7, a stored "300_7" of
                    // another type is deleted. An empty reply deletes every such row.
                    if(!contains && groupShip.f_type != 8) {
                        needDeleteList.add(groupShip);
                    }
                }
                if(needDeleteList.size() > 0)
                    RoleFriendShipStorage.getInstance().delList(needDeleteList);

                // Member fetching gets the freshly parsed lists, not what remains in storage.
                ContactManager.getInstance().getGroupMemberForNet(contacts, groupShips, role);

                //自建群同步到GameRoleShipStorage
                List<GameRoleShip> gameRoleShips = new ArrayList<GameRoleShip>();
                Set<String> gameGroupKeySet = new HashSet<String>();
                for(int i = 0; i < selfGroups.size(); i++) {
                    Long roleId = selfGroups.get(i);
                    GameRoleShip ship = new GameRoleShip();
                    ship.f_belongToGameId = role.f_gameId;
                    ship.f_roleId = roleId;
                    ship.f_type = 0;
                    // This order counts only self-built groups, so it runs 0 to n-1 without gaps,
                    // unlike the ship order above.
                    ship.f_order = i;
                    gameRoleShips.add(ship);
                    gameGroupKeySet.add(ship.f_belongToGameId+"_"+ship.f_roleId);
                }
                GameRoleShipStorage.getInstance().addOrUpdateList(gameRoleShips);

                // Rows of this game not in the reply's self-built set are deleted, so a group no
                // longer reported as self-built loses its game link.
                List<GameRoleShip> selfGroupShips = GameRoleShipStorage.getInstance().getSelfGroupShipByGameId(role.f_gameId);
                List<GameRoleShip> selfGroupShipsNeedDelete = new ArrayList<GameRoleShip>();
                for(GameRoleShip groupShip : selfGroupShips) {
                    if(!gameGroupKeySet.contains(groupShip.f_belongToGameId+"_"+groupShip.f_roleId)) {
                        selfGroupShipsNeedDelete.add(groupShip);
                    }
                }
                if(selfGroupShipsNeedDelete.size() > 0)
                    GameRoleShipStorage.getInstance().delList(selfGroupShipsNeedDelete);
            }
        }
        return 0;
    }
}
