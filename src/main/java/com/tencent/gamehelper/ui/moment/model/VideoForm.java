/*
 * Builds a video post form from a feed item: optional emoji-formatted text, and from the first
 * object in the f_content JSON array, the video's size, thumbnail, duration and play count. It
 * also fills the embedded PlayInfo with vid, rotation, the update flag, source and play URL. Parse
 * errors are printed, and the defaults are kept.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.video.PlayInfo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoForm implements Serializable {

    public long duration;
    public int height;
    public int orientation;
    public String playNum;

    public CharSequence text;
    public String thumbnail;
    public int width;

    /**
     * Created with the form so that getForm can assign its fields directly.
     */
    public PlayInfo playInfo = new PlayInfo();

    /**
     * Each orientation step is 90 degrees: 1 gives 90, 3 gives 270.
     */
    public static int getRotation(int orientation) {
        return orientation * 90;
    }

    public static Object getForm(FeedItem feedItem) {
        JSONArray jsonArray;
        VideoForm videoForm = new VideoForm();
        // Text stays null when there is neither text nor non-empty links.
        if (!TextUtils.isEmpty(feedItem.f_text) || (!TextUtils.isEmpty(feedItem.f_links) && !feedItem.f_links.equals("[]"))) {
            int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            videoForm.text = EmojiSpanBuilder.formatMessage(feedItem.f_text, feedItem.f_links, size, size);
        }
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            try {
                jsonArray = new JSONArray(feedItem.f_content);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure leaves every video field and PlayInfo at its default.
                jsonArray = null;
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first array element is used; the rest are ignored.
                JSONObject optJSONObject = jsonArray.optJSONObject(0);
                if (optJSONObject != null) {
                    videoForm.orientation = optJSONObject.optInt("orientation");
                    videoForm.width = optJSONObject.optInt("width");
                    videoForm.height = optJSONObject.optInt("height");
                    videoForm.thumbnail = optJSONObject.optString("thumb");
                    videoForm.playInfo.vId = optJSONObject.optString("vid");
                    videoForm.playInfo.rotation = getRotation(videoForm.orientation);
                    // updateUrl is true only when sIsUpdate is 1; source is 1 when sIsUrl is 1,
                    // otherwise 0.
                    videoForm.playInfo.updateUrl = optJSONObject.optInt("sIsUpdate") == 1;
                    videoForm.playInfo.source = optJSONObject.optInt("sIsUrl") == 1 ? 1 : 0;
                    videoForm.playInfo.playUrl = optJSONObject.optString("playUrl");
                    // Scaled by 1000: a duration of 15 becomes 15000.
                    videoForm.duration = JsonUtil.optLong(optJSONObject, "duration") * 1000;
                    videoForm.playNum = optJSONObject.optString("playNum");
                }
            }
        }
        return videoForm;
    }
}
