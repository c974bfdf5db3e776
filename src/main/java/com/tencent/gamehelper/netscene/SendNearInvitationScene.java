/*
 * Sends an invitation from the current role to a target user and role through
 * "/near/sendinvitation". The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendNearInvitationScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();
	
	public SendNearInvitationScene(long toUserId, long toRoleId) {
		Role role = AccountMgr.getInstance().getCurrentRole();
		// The current role is read once, at construction. With no current role, the request is
		// sent without roleId.
		if (role != null) {
			params.put("roleId", role.f_roleId);
		}
		params.put("toUserId", toUserId);
		params.put("toRoleId", toRoleId);
	}
	@Override
	public String getSceneCmd() {
		return "/near/sendinvitation";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		return 0;
	}
	
}
