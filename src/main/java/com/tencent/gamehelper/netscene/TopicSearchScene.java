/*
 * Searches topics in the current game by keyword through "/moment/searchtopic", always asking for
 * page 1. The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 话题搜索
 *
 */
public class TopicSearchScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<>();

	public TopicSearchScene(String keyword) {
		super();
		// The current game id is read when the scene is built, so a later game switch does not
		// change it.
		params.put("gameId",AccountMgr.getInstance().getCurrentGameId());
		params.put("keyword", keyword);
		params.put("page", 1);
	}

	@Override
	public String getSceneCmd() {
		return "/moment/searchtopic";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonObject) {
		return 0;
	}



}
