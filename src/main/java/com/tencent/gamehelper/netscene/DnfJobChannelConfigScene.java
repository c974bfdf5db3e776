/*
 * Requests /game/dnfjobchannelconfig for the current game, sending only gameId, which is captured
 * once at construction; onNetEnd leaves the reply unprocessed.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取dnf职业对应的频道等基础数据
 * 
 */
public class DnfJobChannelConfigScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();

	public DnfJobChannelConfigScene(){
		GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId falls back to 0 when no current game is set, so the key is always present.
		params.put("gameId", item != null ? item.f_gameId : 0);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/dnfjobchannelconfig";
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
