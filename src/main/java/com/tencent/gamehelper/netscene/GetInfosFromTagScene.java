/*
 * Requests a page of info items for a tag from /game/getinfosfromtag, sending the info id as
 * iInfoId, the tag and page as given, and the current game's id; onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过Tag获取资讯信息列表
 * 
 */
public class GetInfosFromTagScene extends DeprecatedNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetInfosFromTagScene(long infoId, String tagId, int page) {
		params.put("iInfoId", infoId);
		params.put("tagId", tagId);
		params.put("page", page);
		
		GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId is sent as 0 when no current game is set.
		params.put("gameId", game != null ? game.f_gameId : 0);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getinfosfromtag";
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
