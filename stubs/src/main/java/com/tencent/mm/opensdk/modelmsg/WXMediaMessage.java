// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) WXMediaMessage.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /**
     * Declares no methods here, unlike the WeChat OpenSDK interface, which declares the media
     * type, an argument check and bundle methods.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
