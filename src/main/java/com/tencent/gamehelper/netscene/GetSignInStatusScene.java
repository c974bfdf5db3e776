/*
 * Requests /game/getsigninstatus for a role and sign-in type; a second constructor also sends a
 * date and a direction value. Both add the current game's id, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游戏签到信息
 */
public class GetSignInStatusScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetSignInStatusScene(long roleId, int type){
		params.put("roleId", roleId);
		params.put("type", type);
		GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId is omitted when no current game is set.
		if (item != null) {
			params.put("gameId", item.f_gameId);
		}
	}
	
	public GetSignInStatusScene(long roleId, int type, String date, int rt){
		params.put("roleId", roleId);
		params.put("type", type);
		params.put("date", date);
		// The rt argument is sent under the key dir.
		params.put("dir", rt);
		GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
		if (item != null) {
			params.put("gameId", item.f_gameId);
		}
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getsigninstatus";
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
