/*
 * Holds the chat style config as one JSONObject. It is loaded from GlobalPrefs when the single
 * instance is created and replaced by save, which also persists it. Each public getter names a
 * style and asks value() for the list entry at the index, or else at the default index. The entry
 * is converted through string, integer or sided, with a built-in fallback when nothing usable is
 * found. value and save share the instance lock.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat message styles sent by /game/setting as "chatStyle". Each style name maps to
 * {"key": short name used in message style strings, "list": [values]}; a message names a style
 * by its short name and an index into the list. An index with no value falls back to the
 * default index, then to the built-in value.
 */
public class ChatItemStyle {

    private static final String PREFS_KEY = "CHAT_ITEM_STYLE";

    private static volatile ChatItemStyle sInstance;

    private JSONObject styles;

    public static class ImageObject {
        public String url;
        public int mWidth;
        public int mHeight;
    }

    public static ChatItemStyle get() {
        if (sInstance == null) {
            synchronized (ChatItemStyle.class) {
                if (sInstance == null) {
                    sInstance = new ChatItemStyle();
                }
            }
        }
        return sInstance;
    }

    private ChatItemStyle() {
        // Any stored text that does not parse as a JSON object leaves an empty config, so every
        // getter returns its built-in value until save runs.
        styles = parse(GlobalPrefs.getInstance().getString(PREFS_KEY));
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public synchronized void save(JSONObject chatStyle) {
        // Keeps the given object itself, then writes its text so that the next start loads the
        // same styles.
        styles = chatStyle;
        GlobalPrefs.getInstance().putString(PREFS_KEY, chatStyle.toString());
    }

    /**
     * Short name of a style, or the name itself when the config gives none.
     */
    public synchronized String getSimpleName(String name) {
        JSONObject style = styles.optJSONObject(name);
        // For example, {"fontColor":{"key":"fc"}} gives "fc" for "fontColor". An absent style, or
        // one without "key", gives the name back.
        return style != null ? style.optString("key", name) : name;
    }

    private synchronized Object value(String name, int index, int defIndex) {
        JSONObject style = styles.optJSONObject(name);
        JSONArray list = style != null ? style.optJSONArray("list") : null;
        // A missing style or list returns null at once, without trying defIndex.
        if (list == null) {
            return null;
        }
        // JSONArray.opt gives null for any index out of range, negative ones included. So index 5
        // on a three-entry list falls to defIndex, and null from both makes the caller use its
        // fallback.
        Object value = list.opt(index);
        return value != null ? value : list.opt(defIndex);
    }

    private String string(String name, int index, int defIndex, String fallback) {
        Object value = value(name, index, defIndex);
        // Any JSON value is taken through toString, so the number 12 reads as "12".
        return value != null ? value.toString() : fallback;
    }

    private int integer(String name, int index, int defIndex, int fallback) {
        Object value = value(name, index, defIndex);
        // Only numbers count: a string such as "12" gives the fallback.
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /**
     * A side-dependent value is either one string or {"left": ..., "right": ...}.
     */
    private String sided(String name, int index, int defIndex, boolean rightSide, String fallback) {
        Object value = value(name, index, defIndex);
        if (value instanceof JSONObject) {
            // For example, {"left":"l.png","right":"r.png"} gives "r.png" on the right side. A
            // missing side key gives the fallback.
            return ((JSONObject) value).optString(rightSide ? "right" : "left", fallback);
        }
        return value != null ? value.toString() : fallback;
    }

    public String getBackground(int index, int defIndex, boolean rightSide) {
        return sided("background", index, defIndex, rightSide, "");
    }

    public String getBackgroundColor(int index, int defIndex) {
        return string("backgroundColor", index, defIndex, "");
    }

    public String getFontColor(int index, int defIndex) {
        return string("fontColor", index, defIndex, "#333333");
    }

    public int getFontSize(int index, int defIndex) {
        return integer("fontSize", index, defIndex, 15);
    }

    public int getPadding(int index, int defIndex) {
        return integer("padding", index, defIndex, 12);
    }

    public String getAlign(int index, int defIndex, boolean rightSide) {
        // The default alignment follows the side: "right" on the right side, "left" otherwise.
        return sided("align", index, defIndex, rightSide, rightSide ? "right" : "left");
    }

    public String getInfoType(int index, int defIndex) {
        return string("infoType", index, defIndex, "infoClick");
    }

    public boolean isUnderLine(int index) {
        // Tries index 0 as the default entry. Only the exact value 1 means underlined; any other
        // number, or no entry, means not underlined.
        return integer("underline", index, 0, 0) == 1;
    }

    public HomePageFunction getAction(int index, int defIndex) {
        Object value = value("action", index, defIndex);
        // Only an object entry becomes a HomePageFunction; anything else gives null.
        return value instanceof JSONObject ? new HomePageFunction(value) : null;
    }

    public ImageObject getImg(int index, int defIndex) {
        Object value = value("img", index, defIndex);
        // An entry without a non-empty url gives null rather than an image. A missing width or
        // height reads as 0.
        if (!(value instanceof JSONObject) || TextUtils.isEmpty(((JSONObject) value).optString("url"))) {
            return null;
        }
        JSONObject img = (JSONObject) value;
        ImageObject imageObject = new ImageObject();
        imageObject.url = img.optString("url");
        imageObject.mWidth = img.optInt("width");
        imageObject.mHeight = img.optInt("height");
        return imageObject;
    }
}
