/*
 * Holds an equipment area parsed the same way as the ranking area. fromJson takes the area's title
 * and turns its "list" array into MedalGroupAdapter cells. The item carries the RANKING_LIST_INFO
 * view type.
 */
package com.tencent.gamehelper.personcenter.battle.pg.equipment;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Equipment area of a battle page (mainRecord type 7): its title and one cell per entry ("list").
 */
public class EquipmentItemData extends BaseAdapterItemData {
    public String title;
    public List<MedalGroupAdapter.Item> items = new ArrayList<>();

    public EquipmentItemData() {
        super(ItemViewType.RANKING_LIST_INFO);
    }

    public static EquipmentItemData fromJson(JSONObject area) {
        EquipmentItemData data = new EquipmentItemData();
        // area must not be null. A missing title becomes an empty string, and a missing list gives
        // no cells.
        data.title = area.optString("title");
        data.items.addAll(MedalGroupAdapter.parseItems(area.optJSONArray("list")));
        return data;
    }
}
