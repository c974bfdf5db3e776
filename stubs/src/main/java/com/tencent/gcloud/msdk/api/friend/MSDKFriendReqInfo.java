// Stand-in for the Tencent GCloud MSDK MSDKFriendReqInfo: a share or message request.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.tools.json.JsonSerializable;

import org.json.JSONException;

public class MSDKFriendReqInfo extends JsonSerializable {
    /**
     * Without a channel plugin, MSDKFriend shares only types 10001 and 10002.
     */
    public int type;
    public String user = "";
    public String title = "";
    public String desc = "";
    public String link = "";
    public String url = "";
    public String imagePath = "";
    public String thumbPath = "";
    public String mediaPath = "";
    public String extraJson = "";

    public MSDKFriendReqInfo() {
    }

    public MSDKFriendReqInfo(String json) throws JSONException {
        super(json);
    }
}
