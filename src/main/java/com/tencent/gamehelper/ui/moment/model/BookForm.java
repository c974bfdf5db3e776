/*
 * Builds a book card from a feed item: the display text with emoji spans from f_text and f_links,
 * and the book details read from the f_content JSON object. Parse errors are printed and the form
 * is still returned, with its fields left at their defaults.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BookForm {
    public String authorName;
    public String bookName;
    public String button;
    public String icon;
    public int myStarNum;
    public float avgStarNum = 0.0f;
    public float avgRatingScore = 0.0f;
    public String tags;

    public CharSequence text;

    public static Object getForm(FeedItem feedItem) {
        BookForm bookForm = new BookForm();
        // Rich formatting runs when there is text, or when f_links is non-empty and not the
        // literal "[]", which counts as no links.
        if (!TextUtils.isEmpty(feedItem.f_text) || (!TextUtils.isEmpty(feedItem.f_links) && !feedItem.f_links.equals("[]"))) {
            // The emoji size is 23dp turned into pixels, used for both width and height.
            int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            bookForm.text = EmojiSpanBuilder.formatMessage(feedItem.f_text, feedItem.f_links, size, size);
        } else {
            // Falls back to the raw f_text, which may be null or empty.
            bookForm.text = feedItem.f_text;
        }
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            try {
                JSONObject jsonObject = new JSONObject(feedItem.f_content);
                bookForm.button = jsonObject.optString("button");
                bookForm.icon = jsonObject.optString("icon");
                // optInt and optDouble give 0 for missing keys; optString gives "" for missing
                // strings.
                bookForm.myStarNum = jsonObject.optInt("myStarNum", 0);
                bookForm.bookName = jsonObject.optString("bookName");
                bookForm.avgStarNum = (float) jsonObject.optDouble("avgStarNum", 0.0d);
                bookForm.avgRatingScore = (float) jsonObject.optDouble("avgRatingScore", 0.0d);
                bookForm.authorName = jsonObject.optString("authorName");
                bookForm.tags = jsonObject.optString("tags");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bookForm;
    }
}
