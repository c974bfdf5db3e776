/*
 * Holds one search result column parsed from a JSON object: its name, type, hint text and whether
 * it shows a "more" button. The no-argument constructor leaves every field null or false, and so
 * does a null object.
 */
package com.tencent.gamehelper.ui.search;

import org.json.JSONObject;

public class SearchColumnBean{
    public String type;
    public String name;
    public String hint;
    public boolean hasMore;

    public SearchColumnBean(){

    }

    public SearchColumnBean(JSONObject object){
        if(object != null){
            this.name = object.optString("name");
            this.type = object.optString("type");
            this.hint = object.optString("hint");
            // Only the exact string "0" clears hasMore. A missing key gives "" from optString, so
            // hasMore is true then, and so is any other value.
            String more = object.optString("more");//0没有更多按钮 1有更多按钮
            if("0".equals(more)){
                this.hasMore = false;
            } else {
                this.hasMore = true;
            }
        }
    }

    @Override
    public String toString() {
        return "SearchColumnBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", hasmore=" + hasMore +
                '}';
    }
}
