/*
 * Sends a user's display switches for a game to "/play/setsmobaassists". Only the switches given
 * as 0 or more are included, and the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetSmobaAssistsScene extends DeprecatedNetScene{
	private Map<String,Object> params = new HashMap<String,Object>();

	public SetSmobaAssistsScene(int gameId, String userId, int isShowBattle, int isShowPrivacy,int isShowSkill,int isShowIntro,int isShowQueue,int isShowEquip) {
		params.put("gameId", gameId);
		params.put("userId", userId);
		// A negative value leaves that switch out of the request. Example: isShowSkill -1 with
		// isShowBattle 1 sends isShowBattle but no isShowSkill. The same rule applies to all six
		// switches.
		if (isShowBattle>=0) {
			params.put("isShowBattle", isShowBattle);
		}
		if (isShowPrivacy>=0) {
			params.put("isShowPrivacy", isShowPrivacy);
		}
		if (isShowSkill>=0) {
			params.put("isShowSkill", isShowSkill);
		}
		if (isShowIntro>=0) {
			params.put("isShowIntro", isShowIntro);
		}
		if (isShowQueue>=0) {
			params.put("isShowQueue", isShowQueue);
		}
		if (isShowEquip>=0) {
			params.put("isShowEquip", isShowEquip);
		}
	}
	@Override
	public String getSceneCmd() {
		return "/play/setsmobaassists";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		return 0;
	}
}
