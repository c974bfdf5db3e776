// Stand-in for the Tencent GCloud MSDK MSDKUnionInfo: a guild of the game.
package com.tencent.gcloud.msdk.api.group;

public class MSDKUnionInfo {
    public String unionID = "";
    public String unionName = "";
    public String zoneID = "";
    public String roleID = "";
    public String roleName = "";
    public String leaderID = "";
    public String leaderRoleID = "";
}
