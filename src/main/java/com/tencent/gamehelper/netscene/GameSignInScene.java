/*
 * Sends /game/gamesignin with the role, sign-in type and date string as given, adding the current
 * game's id; onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏签到接口
 * 
 */
public class GameSignInScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public GameSignInScene(long roleId, int type, String date){
		params.put("roleId", roleId);
		params.put("type", type);
		params.put("date", date);
		GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId is omitted entirely, not sent as 0, when no current game is set.
		if (item != null) {
			params.put("gameId", item.f_gameId);
		}
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/gamesignin";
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
