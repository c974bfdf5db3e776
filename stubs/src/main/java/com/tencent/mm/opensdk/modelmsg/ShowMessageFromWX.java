// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) ShowMessageFromWX: WeChat asks the app to show a message.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
    }
}
