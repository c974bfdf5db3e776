package com.tencent.gamehelper.personcenter.battle.common.season;

import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewItemData;

import org.json.JSONObject;

/**
 * Season area of a battle page (mainRecord type 4), shown as a season overview without role or
 * page details.
 */
public class SeasonItemData extends SeasonOverviewItemData {

    public SeasonItemData() {
        super(ItemViewType.SEASON_OVERVIEW_INFO);
    }

    public static SeasonItemData fromJson(JSONObject area) {
        SeasonItemData data = new SeasonItemData();
        data.overview = SeasonOverviewData.parse(area);
        return data;
    }
}
