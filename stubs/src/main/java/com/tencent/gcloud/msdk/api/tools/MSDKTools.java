// Stand-in for the Tencent GCloud MSDK MSDKTools.
package com.tencent.gcloud.msdk.api.tools;

import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

public class MSDKTools {
    /** The open id of the signed-in account when it signed in through that channel, else "". */
    public static String getLoginChannelOpenID(String channel) {
        MSDKLoginRet ret = MSDKLogin.getLoginRet();
        return ret != null && channel.equals(ret.channel) ? ret.openID : "";
    }
}
