/*
 * Builds a video block (type 3) from JSON, reading the first entry of its "content" array into
 * size, thumbnail and orientation fields and into a PlayInfo describing how to play it. The
 * constructor always creates the PlayInfo, so fromJson can write its fields directly.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.gamehelper.video.PlayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoContent extends ArticleBlock {
    public int width;
    public int height;
    public int orientation;
    public String thumbUrl;
    public PlayInfo playInfo;

    public VideoContent() {
        playInfo = new PlayInfo();
    }

    public static VideoContent fromJson(JSONObject jsonObject) {
        // A null input gives null, but a missing or empty "content" array still returns a
        // VideoContent, with only its type set.
        if (jsonObject == null) {
            return null;
        }
        JSONArray content = null;
        try {
            // getJSONArray throws when "content" is absent or not an array; the exception is
            // printed and content stays null.
            content = jsonObject.getJSONArray("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VideoContent videoContent = new VideoContent();
        videoContent.type = 3;

        if (content != null && content.length() > 0) {
            // Only the first entry is read; any further entries are ignored.
            JSONObject item = content.optJSONObject(0);

            videoContent.thumbUrl = item.optString("thumb");
            videoContent.width = item.optInt("width");
            videoContent.height = item.optInt("height");

            // A first entry without a thumbnail or with a non-positive size rejects the whole
            // block; optInt returns 0 for missing sizes.
            if (TextUtils.isEmpty(videoContent.thumbUrl) || videoContent.width <= 0 || videoContent.height <= 0) {
                return null;
            }

            videoContent.orientation = item.optInt("orientation");
            videoContent.playInfo.vId = item.optString("vid");
            videoContent.playInfo.rotation = VideoForm.getRotation(videoContent.orientation);
            // Both flags compare against 1: "sIsUpdate" of 1 sets updateUrl true, and "sIsUrl" of
            // 1 sets source to 1. Any other value, or a missing key, gives false and 0.
            videoContent.playInfo.updateUrl = item.optInt("sIsUpdate") == 1;
            videoContent.playInfo.source = item.optInt("sIsUrl") != 1 ? 0 : 1;
            videoContent.playInfo.playUrl = item.optString("playUrl");
        }
        return videoContent;
    }
}
