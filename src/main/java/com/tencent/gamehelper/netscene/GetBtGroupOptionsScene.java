/*
 * Requests /game/getbtgroupoptions for the given game, role and group, all taken from the caller
 * rather than the current account; the map is built once and onNetEnd does nothing with the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取群组选项信息
 * 
 */
public class GetBtGroupOptionsScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetBtGroupOptionsScene(int gameId, long roleId, long groupId){
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("groupId", groupId);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getbtgroupoptions";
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
