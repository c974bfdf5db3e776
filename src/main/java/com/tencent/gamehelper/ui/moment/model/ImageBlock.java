package com.tencent.gamehelper.ui.moment.model;

import org.json.JSONObject;

/**
 * Image block for articles, used as the cover. It is parsed from a JSON object with original and
 * thumbnail URLs and a pixel size.
 */
public class ImageBlock extends ArticleBlock {
    public int height;
    public String original;
    public String thumb;
    public int width;

    public static ImageBlock initFromJson(JSONObject jsonObject) {
        // A null input gives null, so a caller may get a null block.
        if (jsonObject == null) {
            return null;
        }
        ImageBlock imageBlock = new ImageBlock();
        // Tag 4 sets it apart from the body types 1 to 3 that ArticleForm assigns.
        imageBlock.type = 4;
        imageBlock.original = jsonObject.optString("original");
        // A missing width or height becomes 0.
        imageBlock.width = jsonObject.optInt("width");
        imageBlock.height = jsonObject.optInt("height");
        imageBlock.thumb = jsonObject.optString("thumb");
        return imageBlock;
    }
}
