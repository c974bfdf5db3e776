// Stand-in for the Tencent GCloud MSDK MSDKFriendRet: a friend list result.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.api.MSDKRet;

import org.json.JSONException;
import org.json.JSONObject;

public class MSDKFriendRet extends MSDKRet {
    public MSDKFriendRet(JSONObject json) throws JSONException {
        super(json);
    }
}
