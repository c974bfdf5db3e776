/*
 * Fetches one configured message by id from /game/getcustomoffmessage and passes it to
 * OfficialMessageHandler. The constructor adds the account's userId and, when the game has a main
 * role, that role's id, server and area; gameId and notify are kept for the reply. On success
 * onNetEnd wraps the reply's data object in a notification payload and calls onNotifyReceived.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 获取运营自己配置的推送消息
 * 
 */
public class GetCustomOffMessageScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();
	private int gameId;
	private int notify;

	public GetCustomOffMessageScene(long messageId, int gameId, int notify){
		params.put("messageId", messageId);
		AccountMgr.PlatformAccountInfo sInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("userId", sInfo != null ? sInfo.userId : "");
		
		// Without a main role for gameId, the three role keys are simply not sent.
		Role role = RoleManager.getInstance().getMainRoleByGameId(gameId);
		if (role != null) {
			params.put("mainRoleId", role.f_roleId);
			params.put("serverId", role.f_serverId);
			params.put("areaId", role.f_areaId);
		}
		
		this.gameId = gameId;
		this.notify = notify;
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/getcustomoffmessage";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

		if (errCode == 0 && errSubCode == 0) {
			if (data != null) {
				try {
					// The payload shape is {gameId, notify, param:[data]}; param is an empty array
					// when the reply has no data object.
					JSONObject param = new JSONObject();
					JSONArray paramArray = new JSONArray();
					JSONObject paramObject = data.optJSONObject("data");
					if (paramObject != null) {
						paramArray.put(paramObject);
					}
					param.put("gameId", gameId);
					param.put("notify", notify);
					param.put("param", paramArray);
					
					OfficialMessageHandler handler = new OfficialMessageHandler();
					handler.onNotifyReceived(0, 0, "", param);
				} catch (Exception e) {
					
				}
			}
			
		}

		return 0;
	}

}
