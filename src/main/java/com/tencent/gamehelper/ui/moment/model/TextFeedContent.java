/*
 * Turns a feed item's text and links into one emoji-formatted CharSequence sized to 23dp. text
 * stays null when there is neither text nor a usable links value, where "[]" counts as no links.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

public class TextFeedContent {
    public CharSequence text;

    public static Object fromFeedItem(FeedItem item) {
        TextFeedContent content = new TextFeedContent();
        if (!TextUtils.isEmpty(item.f_text) || (!TextUtils.isEmpty(item.f_links) && !item.f_links.equals("[]"))) {
            int defaultSize = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            content.text = EmojiSpanBuilder.formatMessage(item.f_text, item.f_links, defaultSize, defaultSize);
        }
        return content;
    }

}
