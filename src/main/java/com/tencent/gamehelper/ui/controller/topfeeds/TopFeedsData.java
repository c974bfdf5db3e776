/*
 * Holds one top feed row as both a database entity and a value parsed from a server reply.
 * parseFeedList walks the reply's data.list array and calls parse on each entry. It then stamps
 * every row with the scene type and circle it was requested for.
 */
package com.tencent.gamehelper.ui.controller.topfeeds;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;
import com.tencent.gamehelper.database.OrderedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feeds top数据数据结构
 */

@Table(version = 2)
public class TopFeedsData extends OrderedEntity implements Serializable {

    /**
     * feedId and type both carry the primary-key annotation, so the same feed can be stored once
     * per scene type.
     */
    @PrimaryKey(strategy = 1)
    public long feedId;

    @PrimaryKey(strategy = 1)
    public int type;

    @Column
    public long circleId;

    @Column
    public String iconUrl = "";
    @Column
    public String title = "";
    @Column
    public String button = "";

    /**
     * Missing keys fall back to the org.json defaults, 0 for infoId and an empty string for each
     * text field. Returns null only for a null object.
     */
    public static TopFeedsData parse(JSONObject object){
        if(object != null){
            TopFeedsData data = new TopFeedsData();
            data.feedId = object.optInt("infoId");
            data.iconUrl = object.optString("icon");
            data.title = object.optString("title");
            data.button = object.optString("btn");
            return data;
        }
        return null;
    }

    /**
     * Never returns null: a null reply, a missing data object or an empty list all yield an empty
     * list.
     */
    public static List<TopFeedsData> parseFeedList(JSONObject data, int type, long circleId){
        List<TopFeedsData> feeds = new ArrayList<>();
        if(data != null){
            JSONObject rawData = data.optJSONObject("data");
            if(rawData != null){
                JSONArray list = rawData.optJSONArray("list");
                if(list != null && list.length() > 0){
                    for(int i = 0; i < list.length(); i++){
                        // optJSONObject gives null for entries that are not JSON objects, and
                        // those entries are skipped.
                        TopFeedsData feed = TopFeedsData.parse(list.optJSONObject(i));
                        if(feed != null){
                            feed.type = type;
                            feed.circleId = circleId;
                            feeds.add(feed);
                        }
                    }
                }
            }
        }
        return feeds;
    }
}
