/*
 * Turns a feed item's f_content JSON object into an article made of a title, a cover image and an
 * ordered list of body blocks. The header keys are read first, and then each entry of the "body"
 * array is sent to a block parser chosen by its "type" number. Each JSON error is logged, and
 * parsing goes on where it can, so a partly broken article still gives back a form. An empty
 * f_content gives an empty title and no blocks.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleForm {
    /**
     * Holds the cover at index 0, then the body blocks in their JSON order.
     */
    public List<ArticleBlock> blocks = new ArrayList();
    public ImageBlock cover;

    public CharSequence title = "";

    public static ArticleForm getForm(FeedItem feedItem) {
        ArticleBlock fromJson;
        ArticleForm articleForm = new ArticleForm();
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            // Starts as an empty array, so a missing "body" key, or an exception before the body
            // is read, leaves the article with no body blocks.
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject(feedItem.f_content);
                articleForm.title = jsonObject.optString("title");
                // getJSONObject throws when "cover" is absent, which skips the body lookup; the
                // title read just before is kept.
                articleForm.cover = ImageBlock.initFromJson(jsonObject.getJSONObject("cover"));
                jsonArray = jsonObject.has("body") ? jsonObject.getJSONArray("body") : jsonArray;
            } catch (JSONException e) {
                TLog.e("ArticleForm", e);
            }
            if (jsonArray != null) {
                // The cover goes in ahead of every body block.
                articleForm.blocks.add(articleForm.cover);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject blockObject = jsonArray.getJSONObject(i);
                        int type = blockObject.getInt("type");
                        // Type 1 is parsed as a topic, 2 as an image and 3 as a video; any other
                        // number gives null and the entry is dropped.
                        switch (type) {
                            case 1:
                                fromJson = TopicContent.fromJson(blockObject);
                                break;
                            case 2:
                                fromJson = ImageContent.fromJson(blockObject);
                                break;
                            case 3:
                                fromJson = VideoContent.fromJson(blockObject);
                                break;
                            default:
                                fromJson = null;
                                break;
                        }
                        if (fromJson != null) {
                            // Overwrites whatever type the block parser set with the raw JSON
                            // type.
                            fromJson.type = type;
                            articleForm.blocks.add(fromJson);
                        }
                    } catch (JSONException e) {
                        TLog.e("ArticleForm", e);
                    }
                }
            }
        }
        return articleForm;
    }
}
