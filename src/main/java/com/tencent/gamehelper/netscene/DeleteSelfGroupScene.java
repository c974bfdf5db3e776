/*
 * Sends the /game/delselfgroup command with the account's userId and the given role and group ids.
 * The map filled in the constructor is what getRequestParams returns, and onNetEnd ignores the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除本人所在小组
 * 
 */
public class DeleteSelfGroupScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public DeleteSelfGroupScene(long roleId, long groupId){
		AccountMgr.PlatformAccountInfo platformAcount = AccountMgr.getInstance().getPlatformAccountInfo();
		// With no platform account, userId is sent as an empty string rather than being left out.
		params.put("userId", platformAcount != null ? platformAcount.userId : "");
		params.put("roleId", roleId);
		params.put("groupId", groupId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/delselfgroup";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

		return 0;
	}

}
