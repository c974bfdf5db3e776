/*
 * Sends one edit of a circle's settings to "/circle/modify". A type code chooses which fields of
 * the CircleManagerData go into the request. On success it broadcasts ON_STG_CIRCLE_DATA_CHANGE
 * carrying that same data object.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.circle.CircleManagerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyCircleScene extends DeprecatedNetScene {
    /**
     * Kept so the success event carries the data the request was built from; it stays null when
     * the constructor got null.
     */
    private CircleManagerActivity.CircleManagerData circleData;
    private Map<String, Object> params = new HashMap<>();

    public ModifyCircleScene(CircleManagerActivity.CircleManagerData data, int type) {
        // With null data the map stays empty and onNetEnd sends no event.
        if (data != null) {
            circleData = data;
            params.put("cleId", data.mCircleId);
            params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
            // Each code adds only its own fields alongside cleId and gameId; for example, 1004
            // sends longitude, latitude and location together, and an unlisted code sends just
            // cleId and gameId.
            switch (type) {
                case 1001:
                    params.put("name", circleData.mCircleName);
                    break;
                case 1002:
                    params.put("icon", circleData.mAvatar);
                    break;
                case 1003:
                    params.put("desc", circleData.mCircleDescription);
                    break;
                case 1004:
                    params.put("longitude", circleData.mLongitude);
                    params.put("latitude", circleData.mLatitude);
                    params.put("location", circleData.mLocation);
                    break;
                case 1005:
                    params.put("verifyType", circleData.mEnterWay);
                    break;
            }
        }
    }

    @Override
    public String getSceneCmd() {
        return "/circle/modify";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        if (result == 0 && rspHandled == 0) {
            if (circleData != null) {
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_CIRCLE_DATA_CHANGE, circleData);
            }
        }
        return 0;
    }
}
