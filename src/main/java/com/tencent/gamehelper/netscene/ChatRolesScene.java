/*
 * Fetches every role and chat group of the current account for one game and mirrors them in local
 * storage. onNetEnd stores group contacts first, then saves each role with its relations to those
 * groups, dropping stored small-group relations the server no longer lists. Local roles of the
 * game that are absent from the reply are deleted with their relations, and the game's self-group
 * list is rebuilt from the self groups of the role at index 0. On success it can start offline
 * message fetches. On failure the same instance resends itself, at most three times.
 */
package com.tencent.gamehelper.netscene;

import android.os.SystemClock;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRolesScene extends DeprecatedNetScene {
	private Map<String, Object> requestParams;
	private int gameId;
	private String gameName;
	private boolean refreshRoles = false;
	private boolean loadChatMsg = false;
	/**
	 * Counts down on each resend, so one instance makes at most four attempts.
	 */
	private int retryCount = 3;
	public ChatRolesScene(int gameId, boolean refreshRoles, boolean loadChatMsg) {
		requestParams = new HashMap<String, Object>();
		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
		requestParams.put("userId", info.userId);
		requestParams.put("token", info.token);
		requestParams.put("gameId", gameId);
		requestParams.put("apiVersion", 6);
		this.gameId = gameId;
		this.gameName = GameManager.getInstance().getGameNameById(gameId);
		this.refreshRoles = refreshRoles;
		this.loadChatMsg = loadChatMsg;
		// The key is "KEY_HAS_CHATROLE_<userId>_<gameId>", e.g. "KEY_HAS_CHATROLE_8_3". Building a
		// request moves it from 0 to 1, and a successful reply sets it to 2.
		if (GlobalPrefs.getInstance().getInt("KEY_HAS_CHATROLE_"
				+ CommonUtils.getCurrentUserId() + "_" + gameId) == 0) {
			GlobalPrefs.getInstance().putInt("KEY_HAS_CHATROLE_"
					+ CommonUtils.getCurrentUserId() + "_" + gameId, 1);
		}
	}

	public String getSceneCmd() {
		return "/game/chatroles";
	}

	protected Map<String, Object> getRequestParams() {
		return requestParams;
	}

	public int getTimeout() {
		return 30000;
	}

	protected int onNetEnd(int errCode, int errSubCode, String errMsg,
			JSONObject data) {
		// Any nonzero code or a null body goes to the retry branch at the end.
		if (errCode == 0 && errSubCode == 0 && null != data) {
			GlobalPrefs.getInstance().putInt("KEY_HAS_CHATROLE_"
					+ CommonUtils.getCurrentUserId() + "_"
					+ requestParams.get("gameId"), 2);

			GlobalPrefs.getInstance().putBoolean("GAME_HAS_GET_ROLE_" + gameId, true);

			final JSONObject resultData = data.optJSONObject("data");
			if (null != resultData) {
				String menuString = "";
				// The menu is stored per user only when the key is present; otherwise the old
				// stored value stays.
				if (resultData.has("menu")) {
					menuString = resultData.optString("menu", "");
					GlobalPrefs.getInstance().putString("KEY_CHATROLE_MENU"+CommonUtils.getCurrentUserId(), menuString);
				}
				JSONArray groupList = resultData.optJSONArray("groups");

				Map<Long, Contact> allMyGroupContactMap = new HashMap<>();
				List<Long> selfGroupIds = new ArrayList<>();

				int i = 0, j = 0;
				Contact mChatGroupContact = null;
				if (groupList != null && groupList.length() > 0)
				{
					JSONObject groupItem = null;
					for (i=0; i<groupList.length(); i++)
					{
						// The try is per item, so an exception while parsing or storing one group
						// skips only that group.
						try {
							groupItem = groupList.optJSONObject(i);
							if (groupItem == null) {
								continue;
							}

                            JSONObject infoItem = groupItem.optJSONObject("info");
                            if (infoItem == null)
                                continue;
							mChatGroupContact = Contact.parseGroupContact(infoItem);
                            ContactStorage.getInstance().addOrUpdate(mChatGroupContact);
							// Group id to contact. A role's relations can link only to groups
							// found in this "groups" array.
							allMyGroupContactMap.put(mChatGroupContact.f_roleId, mChatGroupContact);
						} catch (Exception e) {
						}
					}
				}

				JSONArray roleList = resultData.optJSONArray("roles");
				List<Role> allMyRoleList = new ArrayList<>();
				if (roleList != null && roleList.length() > 0)
				{
					JSONObject roleItem = null;
					for (i=0; i<roleList.length(); i++)
					{
						try {
							roleItem = roleList.optJSONObject(i);
							if (roleItem == null) {
								continue;
							}
							Role role = Role.parseRole(roleItem);
							if (role == null) {
								continue;
							}

                            role.f_gameId = gameId;
							role.f_gameName = gameName;
							// f_order is the role's index in the server's roles array.
							role.f_order = i;
							allMyRoleList.add(role);

							//role里面保存的所在的自定义分组列表
							List<RoleFriendShip> allRoleFriendShipList = new ArrayList<>();
							RoleFriendShip relation;
							Contact groupContact;
							Set<String> keysForAddAll = new HashSet<>();
							// Ids with no matching contact in the map are skipped, so they get no
							// relation.
							List<Long> chatGroupIdList = role.getChatGroupIdList();
							if (chatGroupIdList != null && chatGroupIdList.size() > 0) {
                                for (j=0; j<chatGroupIdList.size(); j++) {
                                    groupContact = allMyGroupContactMap.get(chatGroupIdList.get(j));
                                    if (groupContact != null) {
                                        relation = RoleFriendShip.getGroupShip(groupContact, role.f_roleId, true);
                                        {
                                            relation.f_order = j;
                                            allRoleFriendShipList.add(relation);
                                            keysForAddAll.add(relation.f_roleId + "_" + relation.f_belongToRoleId);
                                            // Self-group ids are collected only from the role at
                                            // index 0. If that entry is null or unparsable, none
                                            // are collected, and all of the game's stored
                                            // self-group ships are deleted below.
                                            if (i == 0 && RoleFriendShip.isSelfGroup(relation)) {
                                                selfGroupIds.add(groupContact.f_roleId);
                                            }
                                        }
                                    }
                                }
                            }
							//check 小群
                            List<RoleFriendShip> smallGroupShipList = RoleFriendShipManager.getInstance().getSmallGroupByRole(role.f_roleId);
                            // Stored small-group relations of this role that the server no longer
                            // lists are deleted, except those with f_type 8, which are kept.
                            List<RoleFriendShip> delList = new ArrayList<>();
                            if (null != smallGroupShipList) {
                                for (RoleFriendShip ship : smallGroupShipList) {
                                    if (!keysForAddAll.contains(ship.f_roleId + "_" + ship.f_belongToRoleId)) {
										if (ship.f_type == 8) {
											continue;
										}
                                        delList.add(ship);
                                    }
                                }
                            }
                            if (delList.size() > 0) {
                                RoleFriendShipStorage.getInstance().delList(delList);
                            }
							// Written after the deletion, so relations still listed end up stored.
							RoleFriendShipStorage.getInstance().addOrUpdateList(allRoleFriendShipList);
						} catch (Exception e) {

						}
					}
				}

				if (allMyRoleList.size() > 0) {
					RoleStorage.getInstance().addOrUpdateList(allMyRoleList);
				}

                {
                    // Local roles of this game missing from the reply are deleted with all their
                    // relations. An empty roles array therefore removes every local role of the
                    // game.
                    List<Role> delList = new ArrayList<>();
                    Set<Long> allMyRoleIdMap = new HashSet<>();
                    for (Role role : allMyRoleList) {
                        allMyRoleIdMap.add(role.f_roleId);
                    }
                    List<Role> localRoleList =
							RoleManager.getInstance().getRolesByGameId(gameId);
                    for (Role role : localRoleList) {
                        if (!allMyRoleIdMap.contains(role.f_roleId)) {
                            delList.add(role);
                        }
                    }

					if (delList.size() > 0) {
						RoleStorage.getInstance().delList(delList);
						List<RoleFriendShip> relatoinList;
						for (Role role_temp:delList) {
							relatoinList = RoleFriendShipManager.getInstance().getShipByRole(role_temp.f_roleId);
							if (relatoinList != null && relatoinList.size() > 0) {
								RoleFriendShipStorage.getInstance().delList(relatoinList);
							}
                        }
                    }
                }
				List<GameRoleShip> gameRoleShipList = new ArrayList<>();
				Set<String> keysForAddAll = new HashSet<>();
				// Each self group becomes a game-level ship of type 0, ordered by its position in
				// selfGroupIds and keyed "<gameId>_<groupId>".
				for (i = 0 ; i<selfGroupIds.size(); ++i) {
					GameRoleShip ship = new GameRoleShip();
					Long groupId = selfGroupIds.get(i);
					ship.f_belongToGameId = gameId;
					ship.f_roleId = groupId;
					ship.f_type = 0;
					ship.f_order = i + 0;
					gameRoleShipList.add(ship);
					keysForAddAll.add(ship.f_belongToGameId + "_" + ship.f_roleId);
				}
				GameRoleShipStorage.getInstance().addOrUpdateList(gameRoleShipList);

				List<GameRoleShip> delGameRoleShipList = new ArrayList<>();
				// Stored self-group ships of this game outside the new key set are deleted.
				List<GameRoleShip> currentList = GameRoleShipStorage.getInstance().getSelfGroupShipByGameId(gameId);

				for (GameRoleShip ship : currentList) {
					if (!keysForAddAll.contains(ship.f_belongToGameId + "_" + ship.f_roleId)) {
						delGameRoleShipList.add(ship);
					}
				}

				if (delGameRoleShipList.size() > 0) {
				    GameRoleShipStorage.getInstance().delList(delGameRoleShipList);
                }

				// Passing true makes a successful reply also send an OfflineMessageScene.
				if (refreshRoles) {
					OfflineMessageScene offlineScene = new OfflineMessageScene();
					SceneCenter.getInstance().sendAsync(offlineScene);
				}
				// Runs only for games whose item has f_chat set. It gathers small and self group
				// ids over all stored roles of the game and fetches offline group messages after
				// the highest message id stored for those groups.
				if (loadChatMsg) {
					GameItem item = GameManager.getInstance().getGameItemById(gameId);
					if (item != null && item.f_chat) {
						Set<Long> groupIdSet = new HashSet<Long>();
						boolean hasGroup = false;
						List<Role> gameRoleList = RoleManager.getInstance().getRolesByGameId(item.f_gameId);
						if (gameRoleList != null) {
							for (Role temp : gameRoleList) {
								List<RoleFriendShip> relationList = RoleFriendShipManager.getInstance().getSmallAndSelfGroupByRole(temp.f_roleId);
								if (relationList != null && relationList.size() > 0) {
									hasGroup = true;
									for (RoleFriendShip relation : relationList) {
                                            groupIdSet.add(relation.f_roleId);
                                    }
								}
							}
						}
						if (hasGroup) {
							long localMessageId = MsgStorage.getInstance().getMaxMsgIdOnGroup(groupIdSet);
							OfflineGroupMessageScene scene = new OfflineGroupMessageScene(item.f_gameId, localMessageId);
							SceneCenter.getInstance().sendAsync(scene);
						}
					}
				}

			}
		}
		else {
			// Sleeps one second on the thread running onNetEnd, then sends this same instance
			// again with its parameters unchanged.
			if (retryCount > 0) {
				retryCount--;
				SystemClock.sleep(1000);
				SceneCenter.getInstance().sendAsync(this);
			}
		}
		return 0;
	}
}
