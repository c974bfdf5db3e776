/*
 * Sends a group online-status change for the given role ids and stores the group contact that
 * comes back. The requested groupId is kept so a reply without one can still be parsed into a
 * contact for that group. onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.storage.ContactStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupOnlineScene extends DeprecatedNetScene {
	private Map<String, Object> requestParams;
	/**
	 * Kept only to fill in the reply when it has no "groupId".
	 */
	private long groupId;
	public SetGroupOnlineScene(String roleIds, long groupId, int online, int type, int gameId, long subGroupId, int force) {
		requestParams = new HashMap<String, Object>();
		this.groupId = groupId;
		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
		requestParams.put("userId", info.userId);
		requestParams.put("token", info.token);
		requestParams.put("roleIds", roleIds);
		requestParams.put("online", online);
		requestParams.put("groupId", groupId);
		requestParams.put("type", type);
		requestParams.put("gameId", gameId);
		requestParams.put("subGroupId", subGroupId);
		requestParams.put("force", force);
	}

	public String getSceneCmd() {
		return "/game/setgrouponline";
	}

	protected Map<String, Object> getRequestParams() {
		return requestParams;
	}

	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject data) {
		if (errCode == 0 && errSubCode == 0 && null != data) {
			JSONObject groupData = data.optJSONObject("data");
			if (groupData != null) {
				// E.g. a request for group 5 whose reply lacks groupId gets "groupId": 5 added
				// before parsing.
				if (!groupData.has("groupId")) {
					try {
						groupData.put("groupId", groupId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Stored only when parsing yields a contact; a null result leaves local contacts
				// unchanged.
				Contact contact = Contact.parseGroupContact(groupData);
				if (contact != null) {
                    ContactStorage.getInstance().addOrUpdate(contact);
                }
			}
		}
		return 0;
	}

}
