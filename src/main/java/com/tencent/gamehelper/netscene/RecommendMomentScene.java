/*
 * Builds the "/moment/cirrecomoments" request for recommended moments, adding the optional paging
 * values only when they are non-empty; the reply is ignored here.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendMomentScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public RecommendMomentScene(int gameId, long flag, long createTime, long userId, String flags, String typeList, String lastFlag, int adIndex) {
        params.put("gameId", gameId);
        params.put("flag", flag);
        // Key names don't follow argument names: createTime is sent as fromId, flags as fromIds,
        // userId as fromTime and typeList as page.
        params.put("fromId", createTime);
        params.put("fromIds", flags);
        params.put("fromTime", userId);
        // A null or empty typeList or lastFlag leaves its key out entirely.
        if (!TextUtils.isEmpty(typeList)) {
            params.put("page", typeList);
        }
        if (!TextUtils.isEmpty(lastFlag)) {
            params.put("lastflag", lastFlag);
        }
        int mUiType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        // Any stored value other than 1 becomes 0.
        mUiType = mUiType == 1 ? 1 : 0;
        params.put("apiVersion", mUiType);//0代表旧的ui页面,1代表新的Ui页面.
        params.put("adIndex", adIndex);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/cirrecomoments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }


}
