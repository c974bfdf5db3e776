// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) LaunchFromWX: WeChat launches the app.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class LaunchFromWX {
    public static class Req extends BaseReq {
    }
}
