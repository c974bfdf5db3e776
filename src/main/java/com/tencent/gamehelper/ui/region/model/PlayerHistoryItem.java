/*
 * One entry of a player's history list, filled by PlayerItem from histList.
 */
package com.tencent.gamehelper.ui.region.model;

import org.json.JSONObject;

public class PlayerHistoryItem {
    public String nickname;
    public String avatar;
    public int sex;
    public int result;

    public JSONObject button;
}
