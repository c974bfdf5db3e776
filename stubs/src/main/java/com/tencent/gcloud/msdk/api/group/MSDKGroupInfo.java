// Stand-in for the Tencent GCloud MSDK MSDKGroupInfo: a chat group bound to a guild.
package com.tencent.gcloud.msdk.api.group;

public class MSDKGroupInfo {
    public String groupID = "";
    public String groupName = "";
}
