/*
 * Turns the score JSON string on a feed item into a FeedScore holding an optional button, a list
 * of action strings and an icon. When the string cannot be parsed, parseScore prints the error and
 * returns null instead of an empty object, so callers must null-check the result.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedScore {
    public HomePageFunction button;
    public List<String> actionList = new ArrayList<>();
    public String icon;

    /**
     * Keys read are "button", "list" and "icon"; any missing key just leaves its field at the
     * default: button null, actionList empty, icon "" because optString falls back to an empty
     * string.
     */
    public static FeedScore parseScore(FeedItem feedItem) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(feedItem.f_score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedScore score = null;
        if (jsonObj != null) {
            score = new FeedScore();
            String jsonButton = jsonObj.optString("button");
            // A missing or empty "button" value leaves button null rather than building a
            // HomePageFunction from an empty string.
            if (!TextUtils.isEmpty(jsonButton)) {
                score.button = new HomePageFunction(jsonButton);
            }
            JSONArray array = jsonObj.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    // optString turns a null or non-string element into its string form or "", so
                    // the list keeps one entry per array element.
                    score.actionList.add(array.optString(i));
                }
            }
            score.icon = jsonObj.optString("icon");
        }
        return score;
    }
}
