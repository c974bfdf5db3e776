/*
 * Describes one home page tab decoded from a server JSON object. The tab keeps its name, a TabType
 * looked up from the "key" string, parameters parsed from the "param" string and the full JSON
 * text. Equality and hashing use only the type and that raw JSON. TabType converts between key
 * strings and constants in both directions.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTab {
    private static final JSONObject EMPTY_PARAMS = new JSONObject();
    public enum TabType {
        NONE,
        RECORD,
        MOMENT,
        GAME,
        PHOTO,
        COLUMN,
        WORKS,
        BLACK,
        ROLE,
        WEB;
        /**
         * Null, empty and unknown keys all map to NONE; BLACK has no key string, so no input
         * produces it.
         */
        public static TabType get(String key) {
            return TextUtils.isEmpty(key) ? NONE
                    : "record".equals(key) ? RECORD
                    : "moment".equals(key) ? MOMENT
                    : "photo".equals(key) ? PHOTO
                    : "infoColumn".equals(key) ? COLUMN
                    : "works".equals(key) ? WORKS
                    : "role".equals(key) ? ROLE
                    : "game".equals(key) ? GAME
                    : "web".equals(key) ? WEB
                    : NONE;
        }
        /**
         * Reverse of the string lookup; NONE, BLACK and null all give "NONE", which the string
         * lookup in turn maps back to NONE.
         */
        public static String get(TabType value) {
            return value == NONE ? "NONE"
                    : value == RECORD ? "record"
                    : value == MOMENT ? "moment"
                    : value == PHOTO ? "photo"
                    : value == COLUMN ? "infoColumn"
                    : value == WORKS ? "works"
                    : value == ROLE ? "role"
                    : value == WEB ? "web"
                    : value == GAME ? "game"
                    : "NONE";
        }
    }

    public String name;
    public TabType type;
    public String rawJson;

    /**
     * Tabs whose JSON has no usable param keep this single static object, shared by all such tabs.
     */
    public JSONObject params = EMPTY_PARAMS;

    /**
     * A null json yields a null tab; a "param" string that isn't valid JSON is logged and leaves
     * params at EMPTY_PARAMS.
     */
    public static PageTab parse(JSONObject json) {
        PageTab tab = null;
        if (json != null) {
            tab = new PageTab();
            tab.type = TabType.get(json.optString("key"));
            tab.name = json.optString("name");
            if (json.has("param")) {
                try{
                    tab.params = new JSONObject(json.optString("param"));
                }catch(JSONException ex){
                    ex.printStackTrace();
                }
            }
            if (tab.params == null) {
                tab.params = new JSONObject();
            }
            tab.rawJson = json.toString();
        }
        return tab;
    }

    public PageTab() {
    }

    public PageTab(String name, TabType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; tabs made with the two-argument constructor have a
        // null rawJson, so they hash and compare by type alone.
        int result = (type != null ? type.hashCode() : 0);
        result = 31 * result + (rawJson != null ? rawJson.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return ((o instanceof PageTab) && ((PageTab)o).type == type
                && TextUtils.equals(((PageTab)o).rawJson, rawJson));
    }

}
