/*
 * Recommended-circle record that can be stored as a table row keyed by cirId and built from a
 * server JSON object. parse copies the fields one by one, and getFirstGameid reads the first entry
 * of the gameids list.
 */
package com.tencent.gamehelper.ui.moment.circle;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;
import com.tencent.common.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(version = 1)
public class RecommentCircle {
    /**
     * Matches the column name of the primary key declared on cirId.
     */
    public static final String CIRCLE_ID = "cirId";
    @Column
    int avatars;
    @Column
    int category;
    @Column
    String desc;
    /**
     * Filled by parse from the "gameIds" array; stays empty when that array is missing or empty.
     */
    @Column
    ArrayList<Long> gameids = new ArrayList(0);
    /**
     * Separate from gameids: parse fills it from the single "gameId" field.
     */
    @Column
    int gameid;
    @Column
    String icon;
    @Column
    int isAdmin;
    @Column
    int isInvite;
    @Column
    int isIn;
    @Column
    int isValid;
    @Column
    int isVerify;
    @Column
    int location;
    @Column
    String momentNum;
    @Column
    String name;
    @Column
    long ownerId;
    @PrimaryKey(column = "cirId", strategy = 1)
    long cirId;
    @Column
    int score;
    @Column
    int showId;
    @Column
    String userNum;
    @Column
    int verifyType;
    @Column
    int visitNum;

    /**
     * Returns null for null input. The org.json opt reads do not throw on missing keys: numbers
     * fall back to 0 and strings to the empty string.
     */
    public static RecommentCircle parse(JSONObject json) {
        RecommentCircle circle = null;
        if (json != null) {
            circle = new RecommentCircle();
            // The id is read from the "cleId" key, not "cirId".
            circle.cirId = JsonUtil.optLong(json, "cleId");
            circle.category = json.optInt("category");
            circle.isValid = json.optInt("isValid");
            circle.gameid = json.optInt("gameId");
            JSONArray gids = json.optJSONArray("gameIds");
            if (gids != null && gids.length() > 0) {
                for (int i = 0; i < gids.length(); i++) {
                    // An entry that is not a number is stored as 0 by optLong.
                    circle.gameids.add(Long.valueOf(gids.optLong(i)));
                }
            }
            circle.name = json.optString("name");
            circle.showId = json.optInt("showId");
            circle.icon = json.optString("icon");
            circle.visitNum = json.optInt("visitNum");
            circle.momentNum = json.optString("momentNum");
            circle.userNum = json.optString("userNum");
            circle.ownerId = json.optLong("ownerId");
            circle.isVerify = json.optInt("isVerify");
            circle.isInvite = json.optInt("isInvite");
            circle.location = json.optInt("location");
            circle.desc = json.optString("desc");
            circle.isAdmin = json.optInt("isAdmin");
            circle.verifyType = json.optInt("verifyType");
            circle.score = json.optInt("score");
            // A missing "isIn" counts as not joined; the fragment and the adapter treat only 1 as
            // joined.
            circle.isIn = json.optInt("isIn", 0);
        }
        return circle;
    }

    public long getFirstGameid() {
        // Returns 0 when the list is null or empty, else the first id as a long.
        return (gameids == null || gameids.size() <= 0) ? 0 : ((Long) gameids.get(0)).longValue();
    }
}
