/*
 * Builds the "/game/infohotandmycomments" request for one item, tagged with the current game and
 * user. The reply is not read, because onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoHotAndMyCommentsScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * @param infoId 资讯id
	 */
	public InfoHotAndMyCommentsScene(long infoId) {
		AppContact contact = AppContactManager.getInstance().getMySelfContact();
		GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
		// A missing current game or self contact sends 0 for that id instead of dropping the key.
		params.put("gameId", gameInfo != null ? gameInfo.f_gameId : 0);
		params.put("userId", contact != null ? contact.f_userId : 0L);
		params.put("iInfoId", infoId);
	}

	/**
	 * Optional, and calling it again overwrites the earlier from value.
	 */
	public void setFrom(int from) {
		params.put("from", from);
	}

	@Override
	public String getSceneCmd() {
		return "/game/infohotandmycomments";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		// Returns the constructor's map itself, not a copy, so a from value set after construction
		// is in it.
		return params;
	}

	@Override
	protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
		return 0;
	}
}
