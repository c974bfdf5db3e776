// Stand-in for the Tencent GCloud MSDK MSDKWebViewRet: an event of the embedded web view.
package com.tencent.gcloud.msdk.api.webview;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKWebViewRet extends MSDKRet {
    public int msgType;
    public String msgJsonData = "";
    public String embedUrl = "";
    public int embedProgress;

    public MSDKWebViewRet() {
    }

    public MSDKWebViewRet(int retCode) {
        super(0, retCode);
    }
}
