/*
 * Fetches a role's game friend list from /game/friends and mirrors it into local storage. The
 * constructors record the request time and fill the parameters from the platform account and the
 * role. On a successful reply onNetEnd updates the role's friend count and saves each parsed
 * contact with a friendship row ordered by list position. It then hands the new rows to
 * RoleFriendShipManager and deletes local rows the reply no longer contains.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsListScene extends DeprecatedNetScene {
	
	private Role role;
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Sent as the from parameter; defaults to 1 and must be set before init runs, which is why the
	 * three-argument constructor assigns it first.
	 */
	private int from = 1;
	
	public FriendsListScene(Role role, int sort){
		init(role, sort);
	}
	
	public FriendsListScene(Role role, int sort, int from){
		this.from = from;
		init(role, sort);
	}
	
	public FriendsListScene(Role role) {
		this(role, 0);
	}
	
	/**
	 * Requires a non-null role and a logged-in account, since both are dereferenced without
	 * checks.
	 */
	private void init(Role role, int sort) {
		this.role = role;
		AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("from", from);//来源
		params.put("userId", account.userId);
		params.put("token", account.token);
		params.put("gameId", role.f_gameId);
		params.put("areaId", role.f_areaId);
		params.put("serverId", role.f_serverId);
		params.put("uin", role.f_uin);
		params.put("roleId", role.f_roleId);
		// Stores the time of this request per role id under a GAMEFRIENDS_ key; it is written when
		// the scene is built, not when the reply arrives.
		GlobalPrefs.getInstance().putLong("GAMEFRIENDS_" + role.f_roleId, System.currentTimeMillis());
		params.put("sort", sort);
		params.put("apiVersion", 2); 
	}
	
	@Override
	public String getSceneCmd() {
		return "/game/friends";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}


	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response) {
		if (errCode == 0 && errSubCode == 0) {
			
			ArrayList<Contact> cts = new ArrayList<Contact>();
			ArrayList<RoleFriendShip> ships = new ArrayList<RoleFriendShip>();
			// A missing data object or list is treated as an empty list, so the friend count
			// becomes 0 and every local friendship of this role is deleted below.
			JSONObject datas = response.optJSONObject("data");
			if (datas == null) {
				datas = new JSONObject();
			}
			
			JSONArray friendList = datas.optJSONArray("list");
			if (friendList == null) {
				friendList = new JSONArray();
			}
			
			//游戏好友数更新
			int count = friendList.length();
			role.f_friendCount = count;
			RoleStorage.getInstance().addOrUpdate(role);
			
			Contact contact;
			RoleFriendShip ship;
			JSONObject datai;
			for (int i = 0; i < count; ++i) {
				datai = friendList.optJSONObject(i);
				if (datai != null)
				{
					try {
						contact = Contact.parseContact(datai);
						if (contact != null) {
							cts.add(contact);
							ship = new RoleFriendShip();
							ship.f_roleId = contact.f_roleId;
							ship.f_belongToRoleId = role.f_roleId;
							ship.f_type = 0;
							// f_order keeps the index in the reply, so skipped entries leave gaps:
							// if entry 1 fails to parse, the saved orders are 0 and 2.
							ship.f_order = i;
							ship.f_relationType = datai.optInt("reType", 1);
							ship.f_notDel = datai.optInt("notDel");
							ships.add(ship);
						}
					} catch (Exception e) {

					}
				}
				
			}
			ContactStorage.getInstance().addOrUpdateList(cts);
			RoleFriendShipStorage.getInstance().addOrUpdateList(ships);
			RoleFriendShipManager.getInstance().updateGameFriendShipList(role.f_roleId, ships);
			
			//删除本地多余的
			Set<String> friends = new HashSet<String>();
			List<RoleFriendShip> delShips = new ArrayList<RoleFriendShip>();
			for (RoleFriendShip f : ships) {
				// Keys combine friend and owner ids, e.g. 42_7 for friend 42 of role 7, matching
				// the key built for local rows below.
				friends.add(f.f_roleId + "_" + f.f_belongToRoleId);
			}
			List<RoleFriendShip> localFriends = RoleFriendShipManager.getInstance().getFriendShipByRole(role.f_roleId);
			for (RoleFriendShip f : localFriends) {
				if (!friends.contains(f.f_roleId + "_" + f.f_belongToRoleId)) {
					delShips.add(f);
				}
			}
			if (delShips.size() > 0) {
				RoleFriendShipStorage.getInstance().delList(delShips);
			}
		}
		
		return 0;
	}


}
