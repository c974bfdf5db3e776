/*
 * Holds the limits for publishing an article: minimum and maximum counts for the title, images,
 * link videos and body text, plus a cover minimum. All of them start at built-in defaults. The
 * constructor then overrides them from a JSON object stored in global preferences. Each of the
 * keys "t", "i", "v" and "w" is read as a [min, max] array. A missing key or a bad value leaves
 * that bound at its default.
 */
package com.tencent.gamehelper.ui.moment.publish;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章发布配置
 */
public class MomentArticleConfig {
    /**
     * Preference key whose stored string is parsed as a JSON object in the constructor.
     */
    private static final String KEY_CONF_ARTICLE = "MOMENT_ARTICLE_CONFIG";

    /**
     * These defaults stay in place when nothing is stored, when a key is absent, when an array has
     * fewer than two elements, or when an element is negative.
     */
    public int imageMin = 0;
    public int imageMax = 9;
    public int inputMax = 10000;
    public int inputMin = 0;
    public int titleMax = 15;
    public int titleMin = 0;
    public int videoMin = 0;
    public int videoMax = 3;
    /**
     * Not read from the stored JSON, so it keeps 3 unless code elsewhere assigns it.
     */
    public int minCover = 3;

    public MomentArticleConfig() {
        String findStr = GlobalPrefs.getInstance().getString(KEY_CONF_ARTICLE);
        if (!TextUtils.isEmpty(findStr)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(findStr);
                JSONArray t = jsonObject.optJSONArray("t");
                // Both elements are needed, and any extra ones are ignored. For example
                // {"t":[2,30]} gives titleMin 2 and titleMax 30, while {"t":[5]} leaves 0 and 15.
                if (t != null && t.length() > 1) {
                    int tMin = t.optInt(0);
                    int tMax = t.optInt(1);
                    // Each bound is checked on its own. [-1,20] keeps titleMin 0 and sets titleMax
                    // 20. optInt yields 0 for a non-numeric element, so such an element sets that
                    // bound to 0.
                    if (tMin >= 0) {
                        titleMin = tMin;
                    }
                    if (tMax >= 0) {
                        titleMax = tMax;
                    }
                }
                JSONArray i = jsonObject.optJSONArray("i");
                if (i != null && i.length() > 1) {
                    int iMin = i.optInt(0);
                    int iMax = i.optInt(1);
                    if (iMin >= 0) {
                        imageMin = iMin;
                    }
                    if (iMax >= 0) {
                        imageMax = iMax;
                    }
                }
                JSONArray v = jsonObject.optJSONArray("v");
                if (v != null && v.length() > 1) {
                    int iMin = v.optInt(0);
                    int iMax = v.optInt(1);
                    if (iMin >= 0) {
                        videoMin = iMin;
                    }
                    if (iMax >= 0) {
                        videoMax = iMax;
                    }
                }
                JSONArray w = jsonObject.optJSONArray("w");
                if (w != null && w.length() > 1) {
                    int wMin = w.optInt(0);
                    int wMax = w.optInt(1);
                    if (wMin >= 0) {
                        inputMin = wMin;
                    }
                    if (wMax >= 0) {
                        inputMax = wMax;
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so malformed JSON leaves every
                // field at its default.
                e.printStackTrace();
            }
        }
    }
}
