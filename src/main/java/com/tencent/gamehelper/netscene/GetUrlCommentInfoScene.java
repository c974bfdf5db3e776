/*
 * Requests comment info for a URL from /game/geturlcommentinfo, sending the URL as given with the
 * current game's id; onNetEnd leaves the reply unhandled.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据url获取评论信息
 * 
 */
public class GetUrlCommentInfoScene extends DeprecatedNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public GetUrlCommentInfoScene(String url) {
		params.put("url", url);
		GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId falls back to 0 when no current game is set.
		params.put("gameId", game != null ? game.f_gameId : 0);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/geturlcommentinfo";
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
