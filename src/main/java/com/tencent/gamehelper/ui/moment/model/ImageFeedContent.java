/*
 * Turns a feed item into display data for an image post: an emoji-formatted caption, a list of
 * thumbnail URLs, and the first image's size. The caption and image parts are filled
 * independently, so a post may end up with text only, images only, or neither.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFeedContent {
    public static Object fromFeedItem(FeedItem item) {
        ImageFeedContent content = new ImageFeedContent();
        // A caption is built when there is text, or when the links string is non-empty and not the
        // empty JSON array "[]"; otherwise text stays null.
        if (!TextUtils.isEmpty(item.f_text) || (!TextUtils.isEmpty(item.f_links) && !item.f_links.equals("[]"))) {
            // 23dp is converted to pixels for the current screen and passed as both the width and
            // height used by the emoji formatter.
            int defaultSize = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            content.text = EmojiSpanBuilder.formatMessage(item.f_text, item.f_links, defaultSize, defaultSize);
        }
        if (!TextUtils.isEmpty(item.f_content)) {
            JSONArray array = null;
            try {
                array = new JSONArray(item.f_content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 100×100 is only a placeholder for a non-empty array; the first element's width and
            // height always replace it, becoming 0 if those keys are missing.
            if (array != null && array.length() > 0) {
                content.width = 100;
                content.height = 100;
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObj = array.optJSONObject(i);
                    // One thumbnail URL is added per array element, in array order, so
                    // thumbUrls.size() equals the number of images.
                    content.thumbUrls.add(jsonObj.optString("thumb"));
                    if (i == 0) {
                        content.width = jsonObj.optInt("width");
                        content.height = jsonObj.optInt("height");
                    }
                }
            }
            // The raw JSON string is kept whenever f_content is non-empty, even if it failed to
            // parse and no thumbnails were collected.
            content.content = item.f_content;
        }
        return content;
    }

    public CharSequence text;
    public int width;
    public int height;
    public String content;
    public List<String> thumbUrls;

    public ImageFeedContent() {
        thumbUrls = new ArrayList<String>();
    }
}
