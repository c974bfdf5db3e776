package com.tencent.gamehelper.personcenter.battle.pg.friendgroup;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Team (friend group) area of a battle page (mainRecord type 8): its title and one cell per entry ("list").
 */
public class FriendGroupItemData extends BaseAdapterItemData {
    public String title;
    public List<MedalGroupAdapter.Item> items = new ArrayList<>();

    public FriendGroupItemData() {
        super(ItemViewType.ROLE_CARD_INFO);
    }

    public static FriendGroupItemData fromJson(JSONObject area) {
        FriendGroupItemData data = new FriendGroupItemData();
        data.title = area.optString("title");
        data.items.addAll(MedalGroupAdapter.parseItems(area.optJSONArray("list")));
        return data;
    }
}
