// Stand-in for the Tencent GCloud MSDK MSDKLoginRet: a signed-in account and its token.
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKLoginRet extends MSDKRet {
    public String openID = "";
    public String token = "";
    public String channel = "";
    public int channelID;
    public String regChannelDis = "";
    public int firstLogin;

    public MSDKLoginRet() {
    }

    public MSDKLoginRet(int methodNameID, int retCode, String extraJson, int thirdCode, String thirdMsg) {
        super(methodNameID, retCode, thirdCode, thirdMsg);
        this.extraJson = extraJson;
    }
}
