/*
 * Requests "/game/groupinfo" for one group and writes the answer to local storage. The
 * one-argument constructor asks only for basic info, so onNetEnd stores just the group contact.
 * The three-argument constructor also records the role, the owner flag and the role's game, so
 * onNetEnd saves the group, its game link and its members. saveGroupInfo must run before
 * saveGroupMembers, because only saveGroupInfo assigns the groupContact and groupShip fields that
 * saveGroupMembers reads.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.GroupMemberShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();
    private RoleFriendShip groupShip;
    private Contact groupContact;
    private boolean fullInfo;
    /**
     * Stays 0 unless the detailed constructor finds the role, and saveGroupInfo writes a game link
     * only when it is above 0.
     */
    private int gameId = 0;
    private long roleId;
    private long groupId;
    private boolean isOwner;

    //只获取群的简单信息
    public GroupInfoScene(long groupId) {
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // With no platform account, userId is sent as an empty string rather than left out.
        String userId = info == null ? "" : info.userId;
        params.put("userId", userId);
        params.put("groupId", groupId);
        // The roleId, groupId, isOwner and gameId fields keep their defaults here, and the brief
        // branch of onNetEnd never reads them.
        fullInfo = false;
    }

    //获取群的详细信息
    public GroupInfoScene(long groupId, long roleId, boolean isOwner) {
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        this.roleId = roleId;
        String userId = info == null ? "" : info.userId;
        params.put("userId", userId);
        params.put("groupId", groupId);
        this.groupId = groupId;
        this.isOwner = isOwner;
        fullInfo = true;
        // Looks the role up locally to learn its game. If the role is unknown, gameId stays 0 and
        // no game link is saved later.
        Role role = RoleManager.getInstance().getRoleByRoleId(this.roleId);
        if (role != null)
            gameId = role.f_gameId;
    }

    @Override
    public String getSceneCmd() {
        return "/game/groupinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
        if (errType == 0 && errCode == 0 && responseData != null) {
            JSONObject data = responseData.optJSONObject("data");
            if (data != null) {
                if (!fullInfo) {
                    JSONObject info = data.optJSONObject("info");
                    // An info object without a positive groupId is skipped, so an empty or
                    // malformed reply writes nothing.
                    if (info != null && JsonUtil.getLong(info, "groupId") > 0) {
                        ContactStorage.getInstance().addOrUpdate(Contact.parseGroupContact(info));
                    }
                } else {
                    JSONObject info = data.optJSONObject("info");
                    JSONArray members = data.optJSONArray("members");
                    saveGroupInfo(info);
                    saveGroupMembers(members);
                }
            }
        }
        return 0;
    }

    private void saveGroupInfo(JSONObject jsonObject) {
        if (jsonObject != null && JsonUtil.getLong(jsonObject, "groupId") > 0) {
            try {
                groupContact = Contact.parseGroupContact(jsonObject);
                // The ship links the group to roleId with the owner flag given at construction. It
                // is kept in a field for saveGroupMembers rather than stored here.
                groupShip = RoleFriendShip.getGroupShip(groupContact, roleId, isOwner);
                ContactStorage.getInstance().addOrUpdate(groupContact);
                if (gameId > 0) {
                    GameRoleShip gameRoleShip = new GameRoleShip();
                    gameRoleShip.f_belongToGameId = gameId;
                    gameRoleShip.f_roleId = groupContact.f_roleId;
                    gameRoleShip.f_order = 0;
                    // Owned groups are linked with type 0 and joined ones with type 1, both at
                    // order 0.
                    gameRoleShip.f_type = isOwner ? 0 : 1;
                    GameRoleShipStorage.getInstance().addOrUpdate(gameRoleShip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveGroupMembers(JSONArray jsonArray) {
        // A missing or empty member array returns early, so the stored member list for the group
        // is left as it was.
        if (jsonArray == null || jsonArray.length() == 0)
            return;
        List<Contact> contacts = new ArrayList<Contact>();
        List<GroupMemberShip> groupMemberShips = new ArrayList<GroupMemberShip>();
        int len = jsonArray.length();
        GroupMemberShip memberShip;
        for (int i = 0; i < len; i++) {
            try {
                JSONObject roleObject = jsonArray.getJSONObject(i);
                Contact contact = Contact.parseContact(roleObject);
                if (contact != null) {
                    contacts.add(contact);
                    memberShip = new GroupMemberShip();
                    memberShip.f_roleId = contact.f_roleId;
                    memberShip.f_belongToGroupId = groupId;
                    // Order is the array index, not a running count, so a skipped entry leaves a
                    // gap. For example, if entry 1 fails to parse, the saved orders are 0, 2, 3.
                    memberShip.f_order = i;
                    memberShip.f_type = 0;
                    groupMemberShips.add(memberShip);

                    // A member who is another of the user's local roles gets its own group ship,
                    // built with the same owner flag. The requesting role reuses groupShip, and
                    // members who are not local roles get no ship.
                    if (RoleManager.getInstance().containsRole(contact.f_roleId) && contact.f_roleId != roleId) {
                        RoleFriendShip shipOfMine = RoleFriendShip.getGroupShip(groupContact, contact.f_roleId, isOwner);
                        RoleFriendShipStorage.getInstance().addOrUpdate(shipOfMine);
                    } else if (contact.f_roleId == roleId) {
                        RoleFriendShipStorage.getInstance().addOrUpdate(groupShip);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // All parsed members and their ships are handed over in one call after the loop, under the
        // groupId given to the detailed constructor.
        GroupMemberShipManager.getInstance().updateGroupMemberAndGroupMemberShip(groupId, contacts, groupMemberShips);
    }

}
