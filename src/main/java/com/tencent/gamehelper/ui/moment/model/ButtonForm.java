/*
 * Builds a button card from a feed item: formatted display text from f_text and f_links, plus a
 * summary, icon, button label and video flag from the f_content JSON object.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonForm {
    public String button;
    public String icon;
    public boolean isVideo;
    public String summary;

    public CharSequence content;

    public static Object getForm(FeedItem feedItem) {
        ButtonForm buttonForm = new ButtonForm();
        // Same rule as the other forms: some text, or a non-empty links value other than "[]",
        // turns on emoji formatting at 23dp.
        if (!TextUtils.isEmpty(feedItem.f_text) || (!TextUtils.isEmpty(feedItem.f_links) && !feedItem.f_links.equals("[]"))) {
            int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            buttonForm.content = EmojiSpanBuilder.formatMessage(feedItem.f_text, feedItem.f_links, size, size);
        } else {
            buttonForm.content = feedItem.f_text;
        }
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            try {
                JSONObject jsonObject = new JSONObject(feedItem.f_content);
                buttonForm.summary = jsonObject.optString("summary");
                buttonForm.icon = jsonObject.optString("icon");
                buttonForm.button = jsonObject.optString("button");
                // optBoolean gives false when "isVideo" is missing.
                buttonForm.isVideo = jsonObject.optBoolean("isVideo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return buttonForm;
    }

    /**
     * Debug text; isVideo is not included.
     */
    public String toString() {
        return "ButtonForm{content='" + ((Object) this.content) + "', summary='" + this.summary + "', icon='" + this.icon + "', button='" + this.button + "'}";
    }
}
