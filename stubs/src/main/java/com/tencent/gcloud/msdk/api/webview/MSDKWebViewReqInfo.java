// Stand-in for the Tencent GCloud MSDK MSDKWebViewReqInfo.
package com.tencent.gcloud.msdk.api.webview;

public class MSDKWebViewReqInfo {
    public String url = "";
    public String extraJson = "";
}
