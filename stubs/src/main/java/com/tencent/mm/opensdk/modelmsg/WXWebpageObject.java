// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) WXWebpageObject.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
