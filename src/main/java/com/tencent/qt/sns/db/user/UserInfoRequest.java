/*
 * Builds the network request for /user/getcfuserinfo. It sends the caller's account uuid as opUuid
 * and up to twenty target uuids joined into one string.
 */
package com.tencent.qt.sns.db.user;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoRequest extends DeprecatedNetScene {
    private final String opUuidKey = "opUuid";
    private final String uuidsKey = "uuids";

    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * Only the first 20 uuids are joined, each followed by a semicolon, so ["a","b"] becomes
     * "a;b;". A null list sends an empty string for uuids.
     */
    public UserInfoRequest(String opUuid, List<String> uuids) {
        StringBuffer uuidBuffer = new StringBuffer();

        if (uuids != null) {
            // 最多拼接20个uuid
            for (int i = 0; i < uuids.size() && i < 20; i++) {
                String uuid = uuids.get(i);
                uuidBuffer.append(uuid).append(";");
            }
        }

        requestParams.put(opUuidKey, opUuid);
        requestParams.put(uuidsKey, uuidBuffer.toString());
    }

    @Override
    public String getSceneCmd() {
        return "/user/getcfuserinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int resultCode, int errorCode, String errorMsg, JSONObject json) {
        return 0;
    }


}
