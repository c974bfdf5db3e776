// Stand-in for the Tencent GCloud MSDK MSDKLoginPluginInfo: what a channel plugin hands to the login core.
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.tools.json.JsonSerializable;

public class MSDKLoginPluginInfo extends JsonSerializable {
    public String channel = "";
    public int channelID;
    public String channelOpenID = "";
    public String pluginData = "";
    public String extraJson = "";
}
