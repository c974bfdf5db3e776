/*
 * Fetches the members of one group through "/game/groupmembers" and saves them with their
 * membership rows. The constructor adds account, role and group parameters only for the parts that
 * are non-null. onNetEnd turns each member into a contact tagged with its position in this group
 * and counts those online. It then hands both lists to GroupMemberShipManager in one call and
 * writes the online count onto the group contact it was given.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GroupMemberShip;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取群成员
 *
 */
public class GroupMembersScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Kept from the constructor. When it is null onNetEnd skips the reply; otherwise onNetEnd
     * changes this same object's online text.
     */
    private Contact groupContact;

    public GroupMembersScene(Role role, Contact groupContact) {
        this.groupContact = groupContact;
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();

        if (info != null) {
            params.put("userId", info.userId);
            params.put("token", info.token);
        }

        if (role != null) {
            params.put("gameId", role.f_gameId);
            params.put("areaId", role.f_areaId);
            params.put("serverId", role.f_serverId);
            // apiVersion is sent only together with the role fields, so a null role sends none of
            // the four.
            params.put("apiVersion", 2);
        }

        if (groupContact != null) {
            params.put("groupType", groupContact.f_groupType);
            // The group contact's f_roleId serves as the group id sent to the server and as the
            // membership owner in onNetEnd.
            params.put("groupId", groupContact.f_roleId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/groupmembers";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
        if (errType == 0 && errCode == 0) {
            List<Contact> friends = new ArrayList<Contact>();
            List<GroupMemberShip> groupMemberShips = new ArrayList<GroupMemberShip>();
            JSONArray data = responseData.optJSONArray("data");
            if (data != null && groupContact != null) {
                int len = data.length();
                int onlineCount = 0;

                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject jsonObject = data.getJSONObject(i);
                        Contact contact = Contact.parseContact(jsonObject);
                        if (contact != null) {
                            // Any non-zero status counts as online.
                            if (contact.f_onlineStatus != 0) {
                                onlineCount++;
                            }
                            // Merges this group's position into the contact's per-group JSON map.
                            // With existing {"111":"2"}, group 222 and pos "3", the result is
                            // {"111":"2","222":"3"}. optString gives an empty string when pos is
                            // absent.
                            JSONObject teamPos = TextUtils.isEmpty(contact.f_teamPosData) ? new JSONObject() : new JSONObject(contact.f_teamPosData);
                            teamPos.put(groupContact.f_roleId + "", jsonObject.optString("pos"));
                            contact.f_teamPosData = teamPos.toString();
                            friends.add(contact);

                            GroupMemberShip groupMemberShip = new GroupMemberShip();
                            groupMemberShip.f_roleId = contact.f_roleId;
                            groupMemberShip.f_belongToGroupId = groupContact.f_roleId;
                            groupMemberShip.f_order = i;
                            groupMemberShip.f_type = 0;
                            groupMemberShips.add(groupMemberShip);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                GroupMemberShipManager.getInstance().updateGroupMemberAndGroupMemberShip(groupContact.f_roleId, friends, groupMemberShips);
                // Only the in-memory contact gets this text, e.g. 3 online members give "3人在线". An
                // empty array gives "0人在线" after an update with empty lists.
                groupContact.f_friendGroupCountStr = onlineCount + "人在线";
            }
        }
        return 0;
    }
}
