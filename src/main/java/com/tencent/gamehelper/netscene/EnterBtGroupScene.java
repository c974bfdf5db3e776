/*
 * Builds the /game/enterbtgroup request from the caller's role, group, invite, quit and refresh
 * values plus the current game's id; onNetEnd only logs the sent parameters and the raw reply
 * under the tag "test" and returns 0.
 */
package com.tencent.gamehelper.netscene;

import android.util.Log;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 进入群组接口
 * 
 */
public class EnterBtGroupScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public EnterBtGroupScene(long roleId, long groupId, int isInvite, int isQuitPreGroup, int isRefresh, long inviteTime){
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
		// gameId is sent as 0 when no current game is known.
		params.put("gameId", item != null ? item.f_gameId : 0);
		// force is hard-coded to 0 for every request made by this class.
		params.put("force", 0);
		params.put("isQuitPreGroup", isQuitPreGroup);
		params.put("isInvite", isInvite);
		params.put("isRefresh", isRefresh);
		params.put("inviteTime", inviteTime);
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/enterbtgroup";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

		Log.e("test", "params = " + params);
		Log.e("test", "data = " + data);
		return 0;
	}

}
