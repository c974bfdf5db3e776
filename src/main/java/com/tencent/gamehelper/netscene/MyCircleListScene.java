/*
 * Fetches the current user's joined circles from "/circle/mylist" and syncs local storage with the
 * reply. On success it stores the guide and create URLs for the game, saves each listed circle
 * with a kind 0 membership record, and, once per circle, creates a placeholder chat session and
 * group friendship where none is known. Afterwards it deletes each earlier kind 0 membership whose
 * circle id is absent from the reply. The game id is fixed when the scene is built, while the URL
 * keys use the game id current when the reply arrives.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleShipManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.CircleShipStorage;
import com.tencent.gamehelper.storage.CircleStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SessionStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCircleListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    /**
     * Read once at construction and reused in the session keys and records, so the reply is tied
     * to the game the request was made for.
     */
    private int gameId;

    public MyCircleListScene() {
        gameId = AccountMgr.getInstance().getCurrentGameId();
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/mylist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        if (result == 0 && rspHandled == 0) {
            // Snapshot taken before any write, so the later prune compares the reply against what
            // was stored before this sync.
            List<CircleShip> localShips = CircleShipManager.getInstance().getCircleShips(AccountMgr.getInstance().getMyselfUserId(), 0);
            // Collects the circle ids in the reply; it stays empty when data or list is missing,
            // and then the prune below removes every earlier kind 0 membership.
            List<Long> cleIds = new ArrayList<>();

            if (param != null) {
                JSONObject data = param.optJSONObject("data");
                if (data != null) {
                    //guideUrl
                    int currentGameId = AccountMgr.getInstance().getCurrentGameId();
                    // optString gives an empty string for a missing key, so the stored URL is
                    // overwritten rather than kept.
                    GlobalPrefs.getInstance().putString("CIRCLE_GUIDE_URL" + currentGameId, data.optString("guideUrl"));
                    GlobalPrefs.getInstance().putString("CIRCLE_CREATE_URL" + currentGameId, data.optString("createUrl"));

                    JSONArray list = data.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        long userId = AccountMgr.getInstance().getMyselfUserId();
                        int circlesLen = list.length();
                        List<Circle> circles = new ArrayList<>();
                        List<CircleShip> ships = new ArrayList<>();
                        List<RoleFriendShip> friendShips = new ArrayList<>();
                        List<Session> sessions = new ArrayList<>();

                        for (int circleIndex = 0; circleIndex < circlesLen; circleIndex++) {
                            JSONObject circleJson = list.optJSONObject(circleIndex);
                            Circle circle = Circle.parse(circleJson);
                            circles.add(circle);
                            CircleShip ship = CircleShip.getShip(circle, userId, 0);
                            ships.add(ship);
                            cleIds.add(circle.f_circleId);

                            // Per-game marker key; for example, group id 5, group type 2 and game
                            // 20001 give "circle_session5_220001", with type and game id run
                            // together and no separator.
                            String target = "circle_session" + circle.f_groupId + "_" + circle.f_groupType + gameId;
                            boolean isExistSession = GlobalPrefs.getInstance().getBoolean(target);
                            // A placeholder is made only when no type 10 session exists and the
                            // marker is unset, so later syncs do not make it again even if the
                            // session is gone.
                            if (!SessionMgr.getInstance().exist(circle.f_groupId, gameId, 10) && !isExistSession) {
                                Session session = new Session();
                                session.f_belongRoleId = gameId;
                                session.f_roleId = circle.f_groupId;
                                session.f_groupId = circle.f_groupId;
                                session.f_msgContent = "快来参与圈子聊天吧";
                                session.f_showContent = "快来参与圈子聊天吧";
                                session.f_sessionType = 10;
                                session.f_roleName = circle.f_name;

                                long retainSeconds = GlobalPrefs.getInstance().getLong("long_time_stamp");
                                // The stored offset is added to the current milliseconds before
                                // dividing by 1000; for example, 10,000,000 ms plus 2,000 gives
                                // 10,002 seconds.
                                long lastMsgUpdateTime = (System.currentTimeMillis() + retainSeconds) / 1000;
                                session.f_lastMsgUpdateTime = lastMsgUpdateTime;
                                sessions.add(session);

                                // Set as soon as the session is queued, before the batch writes
                                // below run.
                                GlobalPrefs.getInstance().putBoolean(target, true);
                                //添加圈子会话的同时也把RoleFriendShip添加进去
                                RoleFriendShip shipForRole = new RoleFriendShip();
                                shipForRole.f_roleId = circle.f_groupId;
                                shipForRole.f_belongToRoleId = gameId;
                                shipForRole.f_type = RoleFriendShip.getGroupShipType(circle.f_groupType, false);
                                friendShips.add(shipForRole);
                            }
                        }
                        // Each table gets one batch write after the loop rather than a write per
                        // circle.
                        CircleStorage.getInstance().addOrUpdateList(circles);
                        CircleShipStorage.getInstance().addOrUpdateList(ships);
                        SessionStorage.getInstance().addOrUpdateList(sessions);
                        RoleFriendShipStorage.getInstance().addOrUpdateList(friendShips);
                    } else {
                        // With no list entries, both stores are emptied through delAll instead of
                        // being pruned entry by entry.
                        CircleStorage.getInstance().delAll();
                        CircleShipStorage.getInstance().delAll();
                    }
                }
            }

            List<CircleShip> delList = new ArrayList<>();
            // Each earlier kind 0 membership whose circle id is missing from this reply is
            // deleted; List.contains scans the id list on every check.
            if (localShips != null && localShips.size() > 0) {
                for (CircleShip c : localShips) {
                    if (!cleIds.contains(c.f_circleId)) {
                        delList.add(c);
                    }
                }
                if (delList.size() > 0) {
                    CircleShipStorage.getInstance().delList(delList);
                }
            }
        }
        return 0;
    }
}
