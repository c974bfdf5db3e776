/*
 * Builds a text block (type 1) from JSON: the "text" and "links" values are formatted into an
 * emoji span, and each element of the optional "topic" array becomes a TopicItem. Null is returned
 * whenever "text" is empty, so links alone never produce a block.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicContent extends ArticleBlock {
    public CharSequence text;
    public List<TopicItem> topics = new ArrayList<>();

    public static TopicContent fromJson(JSONObject jsonObject) {
        String text = jsonObject.optString("text");
        String links = jsonObject.optString("links");

        // optString gives "" for a missing "links", so links.length() != 0 tests whether the key
        // held any value.
        if (!TextUtils.isEmpty(text) || links.length() != 0) {
            int DefaultSize = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0f);
            TopicContent content = new TopicContent();
            content.type = 1;
            content.text = EmojiSpanBuilder.formatMessage(text, links, DefaultSize, DefaultSize);
            // The span is formatted before this check, but the result is discarded whenever "text"
            // is empty.
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            JSONArray array = jsonObject.optJSONArray("topic");
            // A block without a "topic" array is still kept, with an empty topics list.
            if (array == null) {
                return content;
            }
            try {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object; the catch below
                    // then ends the loop, keeping only the topics added before that element.
                    JSONObject obj = array.getJSONObject(i);
                    TopicItem item = new TopicItem(obj);
                    content.topics.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return content;
        }

        return null;
    }
}
