/*
 * Describes one menu button and, recursively, its sub-menu. The JSON constructor copies id, type,
 * ext, name and icon, and stamps each entry with the caller's gameId, leagueId and positions. It
 * then parses the nested menuList into child MenuInfo objects that share pos1 and number pos2 from
 * 1. isSub marks an entry that ended up with at least one child. toString dumps the whole tree
 * through Gson.
 */
package com.tencent.gamehelper.ui.league.leaguemodel;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuInfo implements Serializable {

    public int gameId;
    public long leagueId;
    public int buttonId;

    /**
     * buttonId, type and info come from the JSON keys id, type and ext.
     */
    public int type;
    public String info;
    public String name;
    public String iconUrl;
    public int pos1;
    public int pos2;
    /**
     * True only when subList ended up non-empty after parsing.
     */
    public boolean isSub;

    /**
     * Initialised at declaration, so it is non-null even after the no-argument constructor.
     */
    public List<MenuInfo> subList = new ArrayList<>();

    public MenuInfo() {

    }

    public MenuInfo(JSONObject json, int gameId, long leagueId, int pos1, int pos2) {
        this.gameId = gameId;
        this.leagueId = leagueId;
        this.buttonId = json.optInt("id");
        this.type = json.optInt("type");
        this.info = json.optString("ext");
        this.name = json.optString("name");
        this.iconUrl = json.optString("icon");
        this.pos1 = pos1;
        this.pos2 = pos2;
        String menuList = json.optString("menuList");
        // optString never returns null, so this branch always runs. For a leaf without menuList,
        // new JSONArray("") throws into the catch, leaving subList empty and isSub false.
        if (menuList != null) {
            try {
                JSONArray arr = new JSONArray(menuList);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject menuJson = arr.getJSONObject(i);
                    // Children inherit pos1 and are numbered by sibling index plus one; the third
                    // child of an entry with pos1 2 gets pos1 2, pos2 3. Grandchildren restart
                    // their own numbering.
                    MenuInfo menuInfo = new MenuInfo(menuJson, gameId, leagueId, pos1, i + 1);
                    subList.add(menuInfo);
                }
                // isSub is set after the loop, so a parse failure midway skips this line and
                // leaves isSub false, even when some children were already added.
                if (subList.size() > 0) {
                    isSub = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Gson walks subList as well, so the string contains the full nested tree.
        return "" + new Gson().toJson(this);
    }
}
