/*
 * Refreshes a friend's moment home page and caches the result. On a successful reply, onNetEnd
 * parses "data" into MomentPersonalData keyed by the friend's user id and saves it through
 * MomentPersonalStorage. Any "config" object is stored as JSON text in GlobalPrefs under
 * "moment_config_params". Both writes are skipped when "data" is missing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.MomentPersonalData;
import com.tencent.gamehelper.storage.MomentPersonalStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 好友首页消息刷新
 */
public class MomentHomeScene  extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * Kept because the stored personal data is keyed by the friend, not by the requesting user.
     */
    private long friendUserId;

    public MomentHomeScene(long userId, long friendUserId, int gameId, int scene){
        this.friendUserId = friendUserId;
        params.put("userId", userId);
        params.put("friendUserId", friendUserId);
        params.put("gameId", gameId);
        params.put("scene", scene);
    }
    @Override
    public String getSceneCmd() {
        return "/moment/home";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        if (netType ==0 && errorCode==0){
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson!= null) {
                // The friend id is passed as a string, so 12345 becomes "12345".
                MomentPersonalData data = MomentPersonalData.initFromJson(dataJson, String.valueOf(friendUserId));
                // If initFromJson returns null, no personal data is stored, but the config below
                // is still saved.
                if (data !=null){
                    //更新用户信息
                    MomentPersonalStorage.getInstance().addOrUpdate(data);
                }
                JSONObject config = dataJson.optJSONObject("config");
                if (config != null) {
                    GlobalPrefs.getInstance().putString("moment_config_params", config.toString());
                }
            }
        }
        return 0;
    }
}
