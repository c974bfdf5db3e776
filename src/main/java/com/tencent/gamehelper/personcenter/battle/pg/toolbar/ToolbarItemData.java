/*
 * Parses "info.list" into a list of HomePageFunction tools for the toolbar row. It returns null
 * when the json, info or list is missing or empty. Entries that are not JSON objects are skipped,
 * so tools can be shorter than the list, or even empty.
 */
package com.tencent.gamehelper.personcenter.battle.pg.toolbar;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolbarItemData extends BaseAdapterItemData {

    /**
     * Order follows the JSON list; ToolbarViewHolder maps index j to slot j.
     */
    public ArrayList<HomePageFunction> tools;

    public ToolbarItemData() {
        super(ItemViewType.TOOL_BAR);
    }

    public static BaseAdapterItemData fromJson(JSONObject json) {
        if (json == null) return null;
        JSONObject info = json.optJSONObject("info");
        if (info == null) return null;
        JSONArray list = info.optJSONArray("list");
        if (list == null || list.length() <= 0) {
            return null;
        }
        ToolbarItemData data = new ToolbarItemData();
        data.tools = new ArrayList<>();
        for (int j = 0; j < list.length(); j++) {
            JSONObject item = list.optJSONObject(j);
            // optJSONObject returns null for non-object entries, so only object entries become
            // tools.
            if (item != null) {
                HomePageFunction tool = new HomePageFunction(item);
                data.tools.add(tool);
            }
        }
        return data;
    }
}
