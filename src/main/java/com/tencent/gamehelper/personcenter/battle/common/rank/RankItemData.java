/*
 * Holds a ranking area parsed from server JSON. fromJson copies the area's title and turns its
 * "list" array into cells through MedalGroupAdapter.parseItems. The constructor passes the
 * WEAPON_INFO view type to BaseAdapterItemData.
 */
package com.tencent.gamehelper.personcenter.battle.common.rank;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Ranking area of a battle page (mainRecord type 6): its title and one cell per entry ("list").
 */
public class RankItemData extends BaseAdapterItemData {
    public String title;
    public List<MedalGroupAdapter.Item> items = new ArrayList<>();

    public RankItemData() {
        super(ItemViewType.WEAPON_INFO);
    }

    public static RankItemData fromJson(JSONObject area) {
        RankItemData data = new RankItemData();
        // area must not be null. optString gives an empty string, not null, when "title" is
        // missing.
        data.title = area.optString("title");
        data.items.addAll(MedalGroupAdapter.parseItems(area.optJSONArray("list")));
        return data;
    }
}
