/*
 * Requests /game/getsmobamoment for a role with dtReleaseTime as given. One constructor takes
 * userId from the current account and the other takes it from the caller; onNetEnd does not read
 * the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游戏圈动态
 * 
 */
public class GetSmobaMomentScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetSmobaMomentScene(long roleId, long dtReleaseTime){
		AccountMgr.PlatformAccountInfo platformAcount = AccountMgr.getInstance().getPlatformAccountInfo();
		// With no platform account, this constructor leaves userId out.
		if (platformAcount != null) {
			params.put("userId", platformAcount.userId);
		}
		params.put("roleId", roleId);
		params.put("dtReleaseTime", dtReleaseTime);
	}
	
	public GetSmobaMomentScene(String userId, long roleId, long dtReleaseTime){
		// Here userId is the caller's value, not the logged-in account's.
		params.put("userId", userId);
		params.put("roleId", roleId);
		params.put("dtReleaseTime", dtReleaseTime);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getsmobamoment";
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
