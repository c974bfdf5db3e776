/*
 * Requests the hot topic list for the current game from "/moment/hottopiclist". The game id is
 * read once at construction, tagId is fixed at 0 and fromIds at an empty string, and the reply is
 * ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HotTopicListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();

	public HotTopicListScene()
	{
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
        params.put("tagId", 0);
        params.put("fromIds","");
	}

	@Override
	public String getSceneCmd()
	{
		return "/moment/hottopiclist";
	}
	
	@Override
	protected Map<String, Object> getRequestParams()
	{
		return params;
	}

	@Override
	protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
	{
		return 0;
	}
}
