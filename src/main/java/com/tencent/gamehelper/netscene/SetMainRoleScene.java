/*
 * Asks "/game/setmainrole" to make a role the main one for a game. On success it updates the local
 * copies: it clears the previous main-role and main-account flags among the game's roles, and sets
 * them on the role matching uin, roleId and gameId and on the account matching uin. It then
 * reports the account change, saves the changed Role objects to RoleStorage, and queues a roles
 * refresh for the game. uin is used only for the local matching and is not sent.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetMainRoleScene extends DeprecatedNetScene {

	private Map<String,Object> params = new HashMap<String,Object>();
	private int gameId;
	private long roleId;
	private String uin;

	public SetMainRoleScene(int gameId, long roleId, String uin) {
		// The token and userId are captured when the scene is built, not when it is sent.
		AccountMgr.PlatformAccountInfo info =AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("userId", info.userId);
		params.put("token", info.token);
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		this.gameId = gameId;
		this.roleId = roleId;
		this.uin = uin;
	}

	@Override
	public String getSceneCmd() {
		return "/game/setmainrole";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject jsonObject) {
		if (errCode == 0 && errSubCode == 0) {
			List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
			Role new_sns = null;
			// 取最后一个匹配项
			for (Role role : roles) {
				if (role.f_isMainRole) {
					new_sns = role;
				}
			}
			if (new_sns != null) {
				new_sns.f_isMainRole = false;
			}
			// The previous main account is found separately and cleared, independent of the role
			// flag above.
			Role new_account = RoleManager.getInstance().getMainAccountByGameId(gameId);
			if (new_account != null) {
				new_account.f_main = false;
			}
			Role currentRole = null;
			for (Role role : roles) {
				// A role must match uin, roleId and gameId together. The last match wins, and if
				// none match, no new main role is set.
				if (TextUtils.equals(role.f_uin,uin) && role.f_roleId == roleId && role.f_gameId == gameId) {
					currentRole = role;
				}
			}
			if (currentRole != null) {
				currentRole.f_isMainRole = true;
			}
			Role currentAccount = null;
			// roles now holds the accounts list, and the new main account is matched by uin alone.
			roles = RoleManager.getInstance().getAccountsByGameId(gameId);
			for (Role role : roles) {
				if (TextUtils.equals(role.f_uin,uin)) {
					currentAccount = role;
				}
			}
			if (currentAccount != null) {
				currentAccount.f_main = true;
			}

			// Only the non-null objects changed above are saved. Roles that were not touched are
			// not written back.
			List<Role> rolesToUpdate = new ArrayList<Role>();
			if (new_sns != null) {
				rolesToUpdate.add(new_sns);
			}
			if (new_account != null) {
				rolesToUpdate.add(new_account);
			}
			if (currentRole != null) {
				rolesToUpdate.add(currentRole);
			}
			if (currentAccount != null) {
				rolesToUpdate.add(currentAccount);
			}

			// Either argument may be null when no previous or matching account was found.
			EventReporter.reportMainAccountChange(new_account,currentAccount);

			RoleStorage.getInstance().updateList(rolesToUpdate);

			GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
			if (item != null) {
				// Games with chat refresh through ChatRolesScene, and otherwise games with roles
				// refresh through RolesScene. Nothing is refreshed when the game item is missing.
				if (item.f_chat) {
					ChatRolesScene chatRoleScene = new ChatRolesScene(item.f_gameId, false, false);
					NetSceneQueue.getInstance().sendAsync(chatRoleScene);
				} else if (item.f_role) {
					RolesScene rolesScene = new RolesScene(item.f_gameId, item.f_gameName);
					NetSceneQueue.getInstance().sendAsync(rolesScene);
				}
			}
		}
		return 0;
	}

}
