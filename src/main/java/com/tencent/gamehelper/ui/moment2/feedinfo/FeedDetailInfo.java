/*
 * Extra detail for a feed, built from one JSON object: labels, a topic and the first chat group.
 * The constructor runs three independent parsers, and each result may be null, so callers must
 * check labels, topic and chat before use.
 */
package com.tencent.gamehelper.ui.moment2.feedinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedDetailInfo {
    public List<LabelItem> labels;
    public TopicInfo topic;
    public ChatGroupInfo chat;

    public FeedDetailInfo(JSONObject jsonObject) {
        labels = parseLabels(jsonObject);
        topic = parseTopic(jsonObject);
        chat = parseChat(jsonObject);
    }

    /**
     * Only the first element of the chat array is used; a missing or empty array, or a first
     * element that is not an object, gives null.
     */
    private static ChatGroupInfo parseChat(JSONObject object) {
        ChatGroupInfo info = null;
        if (object != null) {
            JSONArray array = object.optJSONArray("chat");
            if (array != null && array.length() > 0) {
                JSONObject item = array.optJSONObject(0);
                info = ChatGroupInfo.parse(item);
            }
        }
        return info;
    }

    private List<LabelItem> parseLabels(JSONObject object) {
        List<LabelItem> list = new ArrayList<>();
        JSONObject o = object.optJSONObject("label");
        List<LabelItem> result = null;
        if (o != null) {
            JSONArray array = o.optJSONArray("list");
            // A missing or empty list yields null rather than an empty list, while a list whose
            // items are all non-objects yields an empty list.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject n = array.optJSONObject(i);
                    if (n != null) {
                        LabelItem info = LabelItem.parseLabel(n);
                        // Type 1 labels are inserted at the front, so they come first and in
                        // reverse order of arrival. For example, A (type 2), B (type 1), C (type
                        // 1) becomes C, B, A.
                        if (info.type == 1) {
                            list.add(0, info);
                        } else {
                            list.add(info);
                        }
                    }

                }
                result = list;
            }
        }
        return result;
    }

    private TopicInfo parseTopic(JSONObject object) {
        TopicInfo info = new TopicInfo();
        JSONObject o = object.optJSONObject("topic");
        TopicInfo result = null;
        if (o != null) {
            info.title = o.optString("title");
            info.titleIcon = o.optString("titleIcon");

            JSONArray array = o.optJSONArray("list");
            List<LabelItem> list = new ArrayList<>();
            // Title and icon are read even without items, but the topic is returned only when list
            // has at least one element; otherwise the result is null.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject n = array.optJSONObject(i);
                    if (n != null) {
                        LabelItem item = LabelItem.parseTopicItem(n);
                        list.add(item);
                    }
                }
                info.items = list;
                result = info;
            }
        }
        return result;
    }

}
