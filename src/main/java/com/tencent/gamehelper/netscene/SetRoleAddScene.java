/*
 * Adds a role to, or removes it from, a game account via /game/setroleadd, then updates local data
 * to match. The constructor sends the account's userId and token with the role's details and keeps
 * gameId, uin and add for the reply. On success with add 1, onNetEnd saves the returned role last
 * in the game's role order and starts follow-up scenes to refresh roles and uins. With add 0 it
 * deletes the matching local role and its friendship rows.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置特定游戏Uin下是否添加某些角色
 * 
 */
public class SetRoleAddScene extends DeprecatedNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();
	
	private int gameId;
	private String uin;
	private int add;
	
	public SetRoleAddScene(int gameId, long roleId, String uin, String roleName, int add, int areaId, int serverId, String level){
		super();
		// Requires a logged-in account, because userId and token are read without a null check.
		AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("userId", account.userId);
		params.put("token", account.token);
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("uin", uin);
		params.put("roleName", roleName);
		params.put("add", add);
		params.put("areaId", areaId);
		params.put("serverId", serverId);
		params.put("level", level);
		
		this.gameId = gameId;
		this.uin = uin;
		this.add = add;
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/setroleadd";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		
		if (errCode == 0 && errSubCode == 0) {
			if (add == 1) {
				JSONObject object = data.optJSONObject("data");
				if (object != null) {
					try {
						Role role = Role.parseRole(object);
						if (role != null) {
							List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
							if (roles != null) {
								// The new role goes last: with three stored roles for the game,
								// f_order becomes 3.
								role.f_order = roles.size();
							}
							role.f_gameId = gameId;
							role.f_gameName = GameManager.getInstance().getGameNameById(gameId);
							RoleStorage.getInstance().addOrUpdate(role);
							
							GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
							// Games with f_chat refresh through ChatRolesScene, otherwise games
							// with f_role use RolesScene; GameUinScene is sent in either case.
							if (gameItem.f_chat) {
								ChatRolesScene s = new ChatRolesScene(gameId, true, true);
								SceneCenter.getInstance().sendAsync(s);
							} else if (gameItem.f_role) {
								RolesScene s = new RolesScene(gameId, gameItem.f_gameName);
								SceneCenter.getInstance().sendAsync(s);
							}
							
							GameUinScene sg = new GameUinScene(gameId);
							SceneCenter.getInstance().sendAsync(sg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (add == 0) {
				JSONObject object = data.optJSONObject("data");
				if (object != null) {
					// Only the role whose id matches the returned roleId, within this game and
					// uin, is deleted; any other value of add changes nothing locally.
					long roleId = JsonUtil.getLong(object, "roleId");
					List<Role> roles = RoleManager.getInstance().getRoleByGameIdAndUin(gameId, uin);
					for (Role role : roles) {
						if (role.f_roleId == roleId) {
							
							// The role's friendship rows are removed before the role itself.
							List<RoleFriendShip> rfs = RoleFriendShipManager.getInstance().getShipByRole(roleId);
							if (rfs != null && rfs.size() > 0) {
								RoleFriendShipStorage.getInstance().delList(rfs);
							}
							
							RoleStorage.getInstance().del(role);
						}
					}
				}
				
			}
		}
		
		return 0;
	}

}
