/*
 * Holds one generic search result item parsed from JSON. The caller supplies the source tag, which
 * is not read from the object.
 */
package com.tencent.gamehelper.ui.search;

import org.json.JSONObject;

public class SearchResultContentBean{
    public String param;
    public String name;
    public int type;
    public String uri;
    public String icon;
    public String isVideo;
    public String time;
    public String desc;
    public String source;

    public SearchResultContentBean(){

    }

    /**
     * A null object leaves every field at its default. A missing "type" becomes 0, and missing
     * strings become "".
     */
    public SearchResultContentBean(JSONObject object, String source){
        if(object != null){
            this.param = object.optString("param");
            this.name = object.optString("name");
            this.type = object.optInt("type");
            this.uri = object.optString("uri");
            this.icon = object.optString("icon");
            // The JSON key is "sIsVideo", and the value is kept as a string rather than parsed
            // into a boolean.
            this.isVideo = object.optString("sIsVideo");
            this.time = object.optString("time");
            this.desc = object.optString("desc");
            this.source = source;
        }
    }

    @Override
    public String toString() {
        // The output leaves out source and starts with a stray comma.
        return "SearchResultContentBean{" +
                ", param='" + param + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", uri='" + uri + '\'' +
                ", icon='" + icon + '\'' +
                ", isvideo='"+ isVideo + '\'' +
                ", time='" + time + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
