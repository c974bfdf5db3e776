/*
 * Builds an image block (type 2) from JSON, returning null unless there is a non-empty "original"
 * URL and both dimensions are positive.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ImageContent extends ArticleBlock {
    public String originalUrl;
    public int width;
    public int height;

    public static ImageContent fromJson(JSONObject jsonObject) {
        ImageContent content = new ImageContent();
        content.type = 2;

        content.originalUrl = jsonObject.optString("original");
        content.width = jsonObject.optInt("width");
        content.height = jsonObject.optInt("height");

        // optInt yields 0 for a missing width or height, so either key being absent rejects the
        // block the same way as an explicit zero.
        if (TextUtils.isEmpty(content.originalUrl) || content.width <= 0 || content.height <= 0) {
            return null;
        }
        return content;
    }
}
