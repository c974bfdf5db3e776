/*
 * Fetches one role's chat groups and syncs them into local storage, in a fixed order.
 * findDelGroups runs first: it deletes relations to groups that the role's stored list has but the
 * server's attributeList lacks, then saves the new list on the role. getGroupList and
 * getSubGroupList turn the server's "list" into contacts, role-to-group relations and auto-reply
 * texts keyed by group id. onNetEnd stores the deduplicated contacts and this role's relations,
 * drops stored custom-group relations missing from the top-level list, and adds a starter session
 * for each new group that has an auto-reply text. A GlobalPrefs flag per session key means such a
 * session is added at most once.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.storage.SessionStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupsScene extends DeprecatedNetScene
{
    /**
     * Built once in the constructor; getRequestParams returns this same map, so roleId and gameId
     * are the only parameters sent.
     */
    private HashMap<String, Object> requestParams = new HashMap();
    private long roleId;
    private int gameId;
    public ChatGroupsScene(long roleId, int gameId)
    {
        requestParams.put("roleId", roleId);

        requestParams.put("gameId", gameId);

        this.roleId = roleId;
        this.gameId = gameId;
    }

    public String getSceneCmd()
    {
        return "/game/chatgroups";
    }

    protected Map<String, Object> getRequestParams()
    {
        return this.requestParams;
    }

    /**
     * Returns 0 in every case. Work is done only when both error codes are 0 and the reply has a
     * "data" object; otherwise nothing local changes.
     */
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        if (errCode == 0 && errSubCode == 0) {
            data = data.optJSONObject("data");
            if (data != null) {
                Set<Long> currGroupIds = new HashSet();
                List<RoleFriendShip> roleFriendShipList = new ArrayList();
                // Runs before any relation is written. A group that was deleted here but is still
                // in "list" is written back by the adds below.
                findDelGroups(this.roleId, data.optJSONArray("attributeList"), currGroupIds, roleFriendShipList);
                final List<Contact> groupContactList = new ArrayList();
                final List<RoleFriendShip> groupShipList = new ArrayList();
                final List<RoleFriendShip> allRoleFriendShipList = new ArrayList();
                final List<Contact> allContactList = new ArrayList();
                Map<Long, String> autoReplyList = new HashMap();
                // groupShipList and groupContactList get top-level groups only. The two all* lists
                // also get each group's sub-groups. autoReplyList maps a group id to its text only
                // when that entry's isCreate is 1.
                getGroupList(this.roleId, data.optJSONArray("list"), autoReplyList, groupShipList, groupContactList, allRoleFriendShipList, allContactList);
                final Set<Long> groupIdKey = new HashSet();
                List<Contact> contactList_update = new ArrayList();
                // Deduplicates by group id and keeps the first occurrence: contacts with ids 5, 7,
                // 5 are stored as 5 and 7.
                for (Contact contact : groupContactList) {
                    if (!groupIdKey.contains(contact.f_roleId)) {
                        groupIdKey.add(contact.f_roleId);
                        contactList_update.add(contact);
                    }
                }
                ContactStorage.getInstance().addOrUpdateList(contactList_update);
                // Keeps only relations owned by this role; these are the top-level ones that are
                // written and used as the keep-set below.
                final List<RoleFriendShip> selfRoleFriendShipList = new ArrayList();
                for (RoleFriendShip ship : groupShipList) {
                    if (ship.f_belongToRoleId == this.roleId) {
                        selfRoleFriendShipList.add(ship);
                    }
                }
                if (selfRoleFriendShipList.size() > 0) {
                    RoleFriendShipStorage.getInstance().addOrUpdateList(selfRoleFriendShipList);
                }
                final List<RoleFriendShip> deleteList = new ArrayList();
                final Set<String> shipKeys = new HashSet();
                for (RoleFriendShip deletePp : selfRoleFriendShipList) {
                    // The key is "<groupId>_<ownerRoleId>", e.g. group 5 of role 100 gives
                    // "5_100". The same format is used when checking stored relations.
                    shipKeys.add(deletePp.f_roleId + "_" + deletePp.f_belongToRoleId);
                }
                // Any stored custom-group relation of this role whose key is not in the top-level
                // set is deleted.
                final List<RoleFriendShip> selfRoleFriendShipList2 = RoleFriendShipManager.getInstance().getCustomGroupShipByRole(this.roleId);
                for (RoleFriendShip relation : selfRoleFriendShipList2) {
                    if (!shipKeys.contains(relation.f_roleId + "_" + relation.f_belongToRoleId)) {
                        deleteList.add(relation);
                    }
                }
                if (deleteList.size() > 0) {
                    RoleFriendShipStorage.getInstance().delList(deleteList);
                }

                // Second dedup pass over all contacts, sub-groups included. The set is reused only
                // as a fresh seen-set, since its earlier contents are no longer needed.
                currGroupIds = new HashSet();
                List<Contact> contactList = new ArrayList();
                for (Contact contact : allContactList) {
                    if (!currGroupIds.contains(contact.f_roleId)) {
                        currGroupIds.add(contact.f_roleId);
                        contactList.add(contact);
                    }
                }

                ContactStorage.getInstance().addOrUpdateList(contactList);

                // Reassigned: the list filled by findDelGroups has already been deleted. It now
                // holds this role's relations for groups and sub-groups.
                roleFriendShipList = new ArrayList();
                for (RoleFriendShip ship : allRoleFriendShipList) {
                    if (ship.f_belongToRoleId == this.roleId) {
                        roleFriendShipList.add(ship);
                    }
                }
                if (roleFriendShipList.size() > 0) {
                    RoleFriendShipStorage.getInstance().addOrUpdateList(roleFriendShipList);
                }

                // A session is considered only for groups with an auto-reply entry, i.e. isCreate
                // was 1 or absent.
                List<Session> sessionList = new ArrayList();
                for (RoleFriendShip ship : roleFriendShipList) {
                    if (!autoReplyList.containsKey(ship.f_roleId))
                        continue;
                    if (RoleFriendShip.isChatGroup(ship)) {
                        // Chat groups are looked up as session type 10 under gameId. Other groups
                        // use type 0 under the owning role id.
                        Session session = SessionMgr.getInstance().getSession(10, ship.f_roleId, this.gameId);
                        // With gameId 3 and group 5 the flag key is "KEY_SESSION_ALREADY_ADD_3_5".
                        // Once set to true, no session is created again for that pair, even if the
                        // stored session is later gone.
                        String key = "KEY_SESSION_ALREADY_ADD_" + this.gameId + "_" + ship.f_roleId;
                        // Relations of type 14 or 16 never get a starter session.
                        if ((session == null) && !GlobalPrefs.getInstance().getBoolean(key, false) &&
                                ship.f_type != 14 && ship.f_type != 16) {
                            Session session1 = new Session();
                            session1.f_belongRoleId = this.gameId;
                            session1.f_roleId = ship.f_roleId;
                            session1.f_groupId = ship.f_roleId;
                            // The containsKey check above guarantees a value here; concatenating
                            // with "" gives a String.
                            session1.f_msgContent = "" + autoReplyList.get(ship.f_roleId);
                            session1.f_showContent = "" + autoReplyList.get(ship.f_roleId);
                            session1.f_msgStatus = 0;
                            session1.f_sessionType = 10;
                            // Only for type 13: if the owning role's f_battleGroupId equals this
                            // group, the name gets "我的" in front. Without a stored contact,
                            // f_roleName stays unset.
                            Role myRole = RoleManager.getInstance().getRoleByRoleId(ship.f_belongToRoleId);
                            Contact contact = ContactManager.getInstance().getContact(ship.f_roleId);
                            if (contact != null) {
                                session1.f_roleName = contact.f_roleName;
                                if (ship.f_type == 13 && myRole != null) {
                                    if (myRole.f_battleGroupId == contact.f_roleId) {
                                        session1.f_roleName = "我的" + contact.f_roleName;
                                    }
                                }
                            }
                            sessionList.add(session1);
                            // The flag is written before the batch below is stored, so a failed
                            // store still leaves the flag set.
                            GlobalPrefs.getInstance().putBoolean(key, true);
                        }
                        else continue;
                    }
                    else {
                        Session session = SessionMgr.getInstance().getSession(0, ship.f_roleId, ship.f_belongToRoleId);
                        // Same rule as above, but the key uses the owning role id instead of
                        // gameId.
                        String key = "KEY_SESSION_ALREADY_ADD_" + ship.f_belongToRoleId + "_" + ship.f_roleId;
                        if ((session == null) && !GlobalPrefs.getInstance().getBoolean(key, false) &&
                                ship.f_type != 14 && ship.f_type != 16) {
                            Session session1 = new Session();
                            session1.f_belongRoleId = ship.f_belongToRoleId;
                            session1.f_roleId = ship.f_roleId;
                            session1.f_groupId = ship.f_roleId;
                            session1.f_msgContent = "" + autoReplyList.get(ship.f_roleId);
                            session1.f_showContent = "" + autoReplyList.get(ship.f_roleId);
                            session1.f_msgStatus = 0;
                            session1.f_sessionType = 0;

                            sessionList.add(session1);
                            GlobalPrefs.getInstance().putBoolean(key, true);
                        }
                        else continue;
                    }
                }

                // All new sessions are written in one batch.
                if (sessionList.size() > 0) {
                    SessionStorage.getInstance().addOrUpdateList(sessionList);
                }


            }
        }
        return 0;
    }

    /**
     * Each parsable entry yields one top-level relation. Its f_order is the index in the server
     * array, so a skipped entry leaves a gap: if index 1 fails to parse, orders are 0 and 2.
     */
    private void getGroupList(long roleId, final JSONArray list, Map<Long, String> autoReplyList, List<RoleFriendShip> groupShipList, List<Contact> groupContactList, List<RoleFriendShip> allRoleFriendShipList, List<Contact> allContactList)
    {
        Contact contact = null;
        if (list != null && list.length() > 0) {
            for (int i = 0; i<list.length(); i++) {
                JSONObject groupItem = list.optJSONObject(i);
                contact = Contact.parseChatGroupContactV2(groupItem, roleId);
                if (contact != null) {
                    RoleFriendShip ship = new RoleFriendShip();
                    ship.f_roleId = contact.f_roleId;
                    ship.f_belongToRoleId = roleId;
                    ship.f_type = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
                    ship.f_order = i;
                    groupShipList.add(ship);
                    groupContactList.add(contact);

                    // isCreate defaults to 1 and an empty createText falls back to the default
                    // text, so a bare entry still gets an auto-reply.
                    int isCreate = groupItem.optInt("isCreate", 1);
                    String createText = groupItem.optString("createText", "快来参与群聊吧");
                    if (TextUtils.isEmpty(createText)) {
                        createText = "快来参与群聊吧";
                    }
                    if (isCreate == 1) {
                        autoReplyList.put(contact.f_roleId, createText);
                    }

                    allRoleFriendShipList.add(ship);
                    allContactList.add(contact);
                    // Sub-group relations follow their parent in allRoleFriendShipList. Their
                    // contacts go only to allContactList, never to groupContactList.
                    List<RoleFriendShip> subShipList = getSubGroupList(groupItem, autoReplyList, allContactList);
                    if (subShipList != null && subShipList.size() > 0) {
                        allRoleFriendShipList.addAll(subShipList);
                    }
                }
            }
        }
    }

    /**
     * 解析子分组列表
     * @param groupItem
     * @param autoReplyList
     * @param allContactList
     * @return 子分组的关系列表
     */
    private List<RoleFriendShip> getSubGroupList(final JSONObject groupItem, Map<Long, String> autoReplyList, List<Contact> allContactList)
    {
        // Returns an empty list, never null, when "subs" or its "list" is absent.
        List<RoleFriendShip> groupRelationList = new ArrayList<>();
        JSONObject subs = groupItem.optJSONObject("subs");
        if (null != subs) {
            JSONArray subList = subs.optJSONArray("list");
            if (subList != null) {
                JSONObject subItem = null;
                Contact contact = null;
                for (int j = 0; j < subList.length(); j++) {
                    subItem = subList.optJSONObject(j);
                    contact = Contact.parseGroupContact(subItem);
                    if (contact != null) {
                        RoleFriendShip ship1 = new RoleFriendShip();
                        ship1.f_roleId = contact.f_roleId;
                        // The owner comes from the field roleId, and f_order is left at its
                        // default.
                        ship1.f_belongToRoleId = roleId;
                        ship1.f_type = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
                        groupRelationList.add(ship1);
                        allContactList.add(contact);

                        int isCreate = subItem.optInt("isCreate", 1);
                        String second_createText = subItem.optString("createText", "快来参与群聊吧");
                        if (TextUtils.isEmpty(second_createText)) {
                            second_createText = "快来参与群聊吧";
                        }
                        if (isCreate == 1) {
                            autoReplyList.put(contact.f_roleId, second_createText);
                        }
                    }
                }
            }
        }
        return groupRelationList;
    }

    // 删除本地已不在服务器群列表中的群关系，并更新角色保存的群列表
    private void findDelGroups(long roleId, JSONArray attributeList, Set<Long> currGroupIds, List<RoleFriendShip> roleFriendShipList) {

        // Collects the server's current group ids; a null attributeList leaves the set empty.
        if (attributeList != null) {
            long groupId = 0;
            for (long i = 0; i<attributeList.length(); ++i) {
                groupId = JsonUtil.getLong(attributeList.optJSONObject((int) i), "groupId");
                currGroupIds.add(groupId);
            }
        }

        Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
        if (role != null && !TextUtils.isEmpty(role.f_chatGroupList)) {
            JSONArray localGroupIds = null;
            try {
                // If the stored list does not parse, it is logged and nothing is deleted for it.
                localGroupIds = new JSONArray(role.f_chatGroupList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (localGroupIds != null) {
                for (int i = 0 ; i<localGroupIds.length(); ++i) {
                    JSONObject group_obj = localGroupIds.optJSONObject(i);
                    long localGroupId = JsonUtil.getLong(group_obj, "groupId");
                    int groupType = group_obj.optInt("groupType");
                    // E.g. stored ids {5, 7} and server ids {7}: a relation for group 5 of this
                    // role, typed from its stored groupType, is queued for deletion.
                    if (!currGroupIds.contains(localGroupId)) {
                        RoleFriendShip roleFriendShip = new RoleFriendShip();
                        roleFriendShip.f_roleId = localGroupId;
                        roleFriendShip.f_belongToRoleId = roleId;
                        roleFriendShip.f_type = RoleFriendShip.getGroupShipType(groupType, true);
                        roleFriendShipList.add(roleFriendShip);
                    }
                }
            }

        }

        if (roleFriendShipList.size() > 0) {
            RoleFriendShipStorage.getInstance().delList(roleFriendShipList);
        }

        // The role is saved even when attributeList is null; in that case its old f_chatGroupList
        // is kept.
        if (role != null) {
            if (attributeList != null) {
                role.f_chatGroupList = attributeList.toString();
            }
            RoleStorage.getInstance().update(role);
        }
    }

}
