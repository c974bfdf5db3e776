/*
 * Fetches recommended circles from "/circle/recolist" and mirrors them into local storage as kind
 * 1 membership records, each carrying its entry's score. On success it saves the "more" URL for
 * the current game, stores the listed circles and prunes kind 1 records absent from the reply.
 * When the request fails or the reply has no data object, the saved more URL for the game is
 * removed instead.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleShipManager;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.storage.CircleShipStorage;
import com.tencent.gamehelper.storage.CircleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendCircleListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public RecommendCircleListScene() {
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
    }

    @Override
    public String getSceneCmd() {
        return "/circle/recolist";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        // Cleared only once a data object is seen, so each failure path and a reply without data
        // end with the URL removed.
        boolean needClearMoreUrl = true;
        if (result == 0 && rspHandled == 0) {
            List<CircleShip> localShips = CircleShipManager.getInstance().getCircleShips(AccountMgr.getInstance().getMyselfUserId(), 1);
            List<Long> cleIds = new ArrayList<>();

            if (param != null) {
                JSONObject data = param.optJSONObject("data");
                if (data != null) {
                    //moreUrl
                    int gameId = AccountMgr.getInstance().getCurrentGameId();
                    GlobalPrefs.getInstance().putString("CIRCLE_MORE_URL" + gameId, data.optString("moreUrl"));
                    // Set before the list is checked, so a data object with an empty list still
                    // keeps the new URL.
                    needClearMoreUrl = false;

                    JSONArray list = data.optJSONArray("list");
                    // Unlike MyCircleListScene, an empty list triggers no wholesale clear; the
                    // prune below removes the stale kind 1 records instead.
                    if (list != null && list.length() > 0) {
                        int circlesLen = list.length();
                        long userId = AccountMgr.getInstance().getMyselfUserId();
                        List<Circle> circles = new ArrayList<>();
                        List<CircleShip> ships = new ArrayList<>();
                        for (int circleIndex = 0; circleIndex < circlesLen; circleIndex++) {
                            JSONObject circleJson = list.optJSONObject(circleIndex);
                            Circle circle = Circle.parse(circleJson);
                            circles.add(circle);
                            CircleShip ship = CircleShip.getShip(circle, userId, 1);
                            // The score is read from the raw JSON entry, not from the parsed
                            // Circle.
                            ship.f_score = circleJson.optInt("score");
                            ships.add(ship);
                            cleIds.add(circle.f_circleId);
                        }
                        CircleStorage.getInstance().addOrUpdateList(circles);
                        CircleShipStorage.getInstance().addOrUpdateList(ships);
                    }
                }
            }
            List<CircleShip> delList = new ArrayList<>();
            // An earlier kind 1 record whose circle id is not in this reply is deleted; an empty
            // reply list removes them all.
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


        if (needClearMoreUrl) {
            int gameId = AccountMgr.getInstance().getCurrentGameId();
            // The game id is read again here, so the key follows whichever game is current when
            // the reply arrives.
            GlobalPrefs.getInstance().remove("CIRCLE_MORE_URL" + gameId);
        }
        return 0;
    }
}
