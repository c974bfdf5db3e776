package com.tencent.gamehelper.ui.chat.imagemsg;

import org.json.JSONObject;

/**
 * The picture of an image message, read from its link JSON: the thumbnail and original URLs once
 * uploaded, the local file while sending, its format ("gif" or other), pixel size and display
 * scale.
 */
public class ImageMsgInfo {
    public String thumbUrl;
    public String url;
    public String localPath;
    public String format;
    public int width;
    public int height;
    public float scale;

    public ImageMsgInfo(JSONObject json) {
        thumbUrl = json.optString("thumb");
        url = json.optString("origin");
        localPath = json.optString("local");
        format = json.optString("format");
        width = json.optInt("width");
        height = json.optInt("height");
        scale = (float) json.optDouble("scale", 1);
    }
}
