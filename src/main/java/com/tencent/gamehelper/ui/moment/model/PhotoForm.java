/*
 * Builds a photo post form from a feed item: optional emoji-formatted text, and from the f_content
 * JSON array, matching thumbnail and original URL lists plus the size of the first image. Parse
 * errors are printed and the form is still returned.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoForm implements Serializable {
    public int height;
    public List<String> thumbnail = new ArrayList();
    public List<String> original = new ArrayList();
    public int width;
    public CharSequence text;

    public static Object getForm(FeedItem feedItem) {
        JSONArray jsonArray;
        PhotoForm photoForm = new PhotoForm();
        // Without text and without non-empty links, text stays null; there is no raw fallback
        // here.
        if (!TextUtils.isEmpty(feedItem.f_text) || (!TextUtils.isEmpty(feedItem.f_links) && !feedItem.f_links.equals("[]"))) {
            int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            photoForm.text = EmojiSpanBuilder.formatMessage(feedItem.f_text, feedItem.f_links, size, size);
            // Copies the formatted text into a SpannableStringBuilder, so when set, text is always
            // that mutable type.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(photoForm.text);
            photoForm.text = spannableStringBuilder;
        }
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            try {
                // Here f_content is a JSON array of image objects, not an object.
                jsonArray = new JSONArray(feedItem.f_content);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure leaves both lists empty and the size 0.
                jsonArray = null;
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                // Overwritten on the first pass of the loop below by the first image's values,
                // which become 0 if missing.
                photoForm.width = 100;
                photoForm.height = 100;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject optJSONObject = jsonArray.optJSONObject(i);
                    // Adds one entry per image to both lists, so index i matches in thumbnail and
                    // original; a missing URL adds "".
                    photoForm.thumbnail.add(optJSONObject.optString("thumb"));
                    photoForm.original.add(optJSONObject.optString("original"));
                    // Only the first image gives the size.
                    if (i == 0) {
                        photoForm.width = optJSONObject.optInt("width");
                        photoForm.height = optJSONObject.optInt("height");
                    }
                }
            }
        }
        return photoForm;
    }

    /**
     * Debug text listing both URL lists and the text.
     */
    public String toString() {
        return "PhotoForm{width=" + this.width + ", height=" + this.height + ", thumbnail=" + this.thumbnail + ", original=" + this.original + ", text=" + ((Object) this.text) + '}';
    }
}
