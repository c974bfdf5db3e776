/*
 * Requests /game/getnextgradegroups for a role and group, adding the account's userId only when an
 * account exists; onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取下一级的小组信息
 * 
 */
public class GetNextGradeGroupsScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetNextGradeGroupsScene(long roleId, long groupId, int page){
		AccountMgr.PlatformAccountInfo platformAcount = AccountMgr.getInstance().getPlatformAccountInfo();
		if (platformAcount != null) {
			params.put("userId", platformAcount.userId);
		}
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		// The page sent is one more than the argument, so callers pass a zero-based page: page 0
		// goes out as 1.
		params.put("page", page+1);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getnextgradegroups";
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
