/*
 * Holds the hero area of a battle page as list item data: a title and cells parsed by
 * MedalGroupAdapter. fromJson is the shown way to build one from a JSON area object.
 */
package com.tencent.gamehelper.personcenter.battle.common.hero;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hero area of a battle page (mainRecord type 5): its title and one cell per entry ("list").
 */
public class HeroItemData extends BaseAdapterItemData {
    public String title;
    public List<MedalGroupAdapter.Item> items = new ArrayList<>();

    public HeroItemData() {
        // Every instance takes ItemViewType.PACKAGE_INFO as its view type, and the adapter uses
        // that type to pick the holder.
        super(ItemViewType.PACKAGE_INFO);
    }

    public static HeroItemData fromJson(JSONObject area) {
        HeroItemData data = new HeroItemData();
        // optString gives an empty string instead of throwing when "title" is missing.
        data.title = area.optString("title");
        // The "list" array, which may be null when absent, goes to parseItems, and its cells are
        // appended to the list made at construction.
        data.items.addAll(MedalGroupAdapter.parseItems(area.optJSONArray("list")));
        return data;
    }
}
