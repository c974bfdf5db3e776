/*
 * Sends a "/game/invitebtfriend" invitation and, on success, stores the returned message locally.
 * One constructor invites a person by user id or role id, and the other invites a group. Each
 * records sceneType and the ids that onNetEnd passes to the static saveInviteMessage.
 * saveInviteMessage parses the reply's data into a MsgInfo and sets its sender, receiver and type
 * fields by scene type. It then fills display info from the local role, the self contact or the
 * group, and writes the message to MsgStorage.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteBtFriendScene extends DeprecatedNetScene {
	private Map<String, Object> params = new HashMap<>();
	private long roleId;
	private long inviteGroupId;
	/**
	 * Set only by the personal constructor, from its inviteGroupId argument. onNetEnd passes it as
	 * the sender user id, so it is 0 for a group invite.
	 */
	private long groupId;
	private long inviteUserId;
	private long inviteRoleId;
	private int sceneType = TYPE_PERSONAL;
	public static String inviteSceneKey = "INVITESCENE_KEY";
	public static int TYPE_PERSONAL = 0;
	public static int TYPE_GROUP = 1;

	/**
	 * 邀请人入群接口
	 *
	 * @param groupId 群id
	 * @param inviteGroupId 保存邀请消息时作为发送方userId
	 * @param roleId 我的roleid
	 * @param inviteUserId userid
	 * @param inviteRoleId roleid
	 */
	public InviteBtFriendScene(long groupId, long inviteGroupId, long roleId, long inviteUserId, long inviteRoleId) {
		sceneType = TYPE_PERSONAL;

		params.put("roleId", roleId);
		params.put("groupId", groupId);
		// A user id takes precedence: the role id is sent only when the user id is not positive,
		// and neither is sent when both are 0.
		if(inviteUserId > 0) {
			params.put("inviteUserId", inviteUserId);
		} else if(inviteRoleId > 0) {
			params.put("inviteRoleId", inviteRoleId);
		}
		GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
		params.put("gameId", gameInfo != null ? gameInfo.f_gameId : 0);

		this.groupId = inviteGroupId;
		this.roleId = roleId;
		this.inviteUserId = inviteUserId;
		this.inviteRoleId = inviteRoleId;
	}

	/**
	 * @param groupId 群id
	 * @param roleId 我的roleid
	 * @param inviteGroupId 邀请的群id
	 */
	public InviteBtFriendScene(long groupId, long roleId, long inviteGroupId) {
		sceneType = TYPE_GROUP;

		params.put("roleId", roleId);
		params.put("groupId", groupId);
		params.put("inviteGroupId", inviteGroupId);
		GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
		params.put("gameId", gameInfo != null ? gameInfo.f_gameId : 0);

		this.roleId = roleId;
		// The invitee and groupId fields stay 0 here, so saveInviteMessage gets no sender user id
		// or receiver ids for a group invite.
		this.inviteGroupId = inviteGroupId;
	}

	@Override
	public String getSceneCmd() {
		return "/game/invitebtfriend";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
		if (errType == 0 && errCode == 0 && responseData != null) {
			JSONObject data = responseData.optJSONObject("data");
			// If data is null, saveInviteMessage stores nothing.
			saveInviteMessage(data, sceneType, groupId, roleId, inviteUserId, inviteRoleId, inviteGroupId);
		}
		return 0;
	}

	/**
	 * 保存好友 、群邀请消息
	 */
	public static void saveInviteMessage(JSONObject data, int type, long fromUserId, long fromRoleId, long toUserId, long toRoleId, long f_groupId) {
		if (data != null) {
			if(type == TYPE_PERSONAL) {//好友邀请
				MsgInfo msgInfo = ChatMsgHelper.parseMsgInfo(data);
				if (msgInfo != null) {
					// The first matching pair wins. With fromUserId 5, toUserId 0 and toRoleId 9,
					// the type is 4. If no pair has both ids positive, the parsed type is kept.
					if (fromUserId > 0 && toUserId > 0) {//用户 到 用户
						msgInfo.f_msgType = 1;
					} else if (fromUserId > 0 && toRoleId > 0) {//用户 到 角色
						msgInfo.f_msgType = 4;
					} else if (fromRoleId > 0 && toUserId > 0) {//角色 到 用户
						msgInfo.f_msgType = 5;
					} else if (fromRoleId > 0 && toRoleId > 0) {//角色 到 角色
						msgInfo.f_msgType = 0;
					}
					msgInfo.f_type = 47;
					msgInfo.f_fromUserId = fromUserId;;
					msgInfo.f_toUserId = toUserId;
					msgInfo.f_fromRoleId = fromRoleId;
					msgInfo.f_toRoleId = toRoleId;
					msgInfo.f_from = 2;
					msgInfo.f_svrId = JsonUtil.getLong(data, "messageId");

					// If fromRoleId is not a local role, no role info is copied, and the self
					// contact's app info is skipped as well.
					Role role = RoleManager.getInstance().getRoleByRoleId(fromRoleId);
					AppContact me = AppContactManager.getInstance().getMySelfContact();

					if (role != null) {
						MsgInfo.initRoleInfoByRole(msgInfo, role);
					}
					if (me != null && role != null && role.f_vest == 0){
						MsgInfo.initAppInfoByAppContact(msgInfo, me);
					}
					MsgStorage.getInstance().addOrUpdate(msgInfo);
				}
			} else if (type == TYPE_GROUP) {//群邀请
				MsgInfo msgInfo = ChatMsgHelper.parseMsgInfo(data);
				if (msgInfo != null) {
					msgInfo.f_type = 47;
					msgInfo.f_fromUserId = fromUserId;
					msgInfo.f_msgType = 0;
					msgInfo.f_fromRoleId = fromRoleId;
					// The message belongs to the group given in f_groupId, and the receiver ids
					// are left as parsed.
					msgInfo.f_groupId = f_groupId;
					msgInfo.f_from = 2;
					msgInfo.f_svrId = JsonUtil.getLong(data, "messageId");

					Role role = RoleManager.getInstance().getRoleByRoleId(fromRoleId);
					Contact groupContact = ContactManager.getInstance().getContact(f_groupId);
					RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(fromRoleId, f_groupId);
					AppContact me = AppContactManager.getInstance().getMySelfContact();

					if (me != null && role != null && role.f_vest == 0) {
						MsgInfo.initAppInfoByAppContact(msgInfo, me);
					}
					if (groupContact != null) {
						// Group display details are applied only when the group contact is stored
						// locally. Otherwise the message keeps just its parsed and sender fields.
						msgInfo.f_fromRoleRank = groupContact.f_fromRoleRank;
						msgInfo.f_hostType = groupContact.f_hostType;

						// If the role-to-group ship is a chat group, the sender is shown as the
						// group. Otherwise, or with no ship, the role's info is used when the role
						// is found.
						if(ship != null && RoleFriendShip.isChatGroup(ship)) {//讨论组，显示群信息
							MsgInfo.initRoleInfoByGroup(msgInfo, groupContact);
						} else if(role != null){
							MsgInfo.initRoleInfoByRole(msgInfo, role);
						}
					}
					MsgStorage.getInstance().addOrUpdate(msgInfo);
				}
			}
		}
	}
}
