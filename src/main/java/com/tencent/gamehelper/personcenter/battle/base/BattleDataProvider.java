/*
 * Implements BattleItemParser, turning sections of a role card JSON into lists of adapter items.
 * Most methods wrap a single item built by that item type's fromJson. parseRecent builds medal
 * group items and may append a trailing record item. parseSummary yields null.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.support.annotation.NonNull;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.common.hero.HeroItemData;
import com.tencent.gamehelper.personcenter.battle.common.rank.RankItemData;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.RecentRecordData;
import com.tencent.gamehelper.personcenter.battle.common.season.SeasonItemData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewItemData;
import com.tencent.gamehelper.personcenter.battle.pg.equipment.EquipmentItemData;
import com.tencent.gamehelper.personcenter.battle.pg.friendgroup.FriendGroupItemData;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BattleDataProvider implements BattleItemParser {
    @Override
    public List<BaseAdapterItemData> parseDetail(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        SeasonOverviewItemData entity = SeasonOverviewItemData.fromJson(roleCard, dataArea, homePageState);
        result.add(entity);
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseRecent(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = MedalGroupAdapter.parseRecent(dataArea, roleCard.optString("roleIcon"), roleCard.optString("roleName"));
        if (result != null && result.size() > 0) {
            JSONObject infoObj = dataArea.optJSONObject("info");
            if (infoObj != null) {
                // Only the value 1 counts as more; a missing key reads as 0, meaning no more.
                boolean hasMore = infoObj.optInt("hasMore", 0) == 1;
                HomePageFunction function = null;
                // The "jump" object is optional; without it the trailer carries a null function.
                JSONObject viewMoreObj = infoObj.optJSONObject("jump");
                if (viewMoreObj != null) {
                    function = new HomePageFunction(viewMoreObj);
                }
                long roleId = JsonUtil.getLong(roleCard, "roleId");
                RecentRecordData backEntity = new RecentRecordData(hasMore, roleId, function);
                result.add(backEntity);
            }
        }
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseSeason(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        result.add(SeasonItemData.fromJson(dataArea));
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseRank(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        result.add(RankItemData.fromJson(dataArea));
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseHero(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        result.add(HeroItemData.fromJson(dataArea));
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseEquip(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        EquipmentItemData entity = EquipmentItemData.fromJson(dataArea);
        result.add(entity);
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseTeam(@NonNull JSONObject roleCard, @NonNull JSONObject dataArea, HomePageState homePageState) {
        List<BaseAdapterItemData> result = new ArrayList<>();
        FriendGroupItemData entity = FriendGroupItemData.fromJson(dataArea);
        result.add(entity);
        return result;
    }

    @Override
    public List<BaseAdapterItemData> parseSummary(@NonNull JSONObject roleCard, HomePageState homePageState) {
        return null;
    }
}
