/*
 * Builds the season overview list item from two JSON objects and the page state. The data object
 * becomes SeasonOverviewData, the role object supplies role fields, and the page state supplies
 * the online flag and rank.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import org.json.JSONObject;

public class SeasonOverviewItemData extends BaseAdapterItemData {

    public SeasonOverviewData overview;

    public long roleId;

    public String roleName;

    public int gameOnline;
    public boolean online;
    public String nickName;
    public int rank;
    public HomePageState entity;
    int fastBind ;

    public SeasonOverviewItemData(ItemViewType type) {
        super(type);
    }

    /**
     * Each source is optional: the overview is always parsed, with null giving a null overview,
     * and role or state fields keep their defaults when their source is null.
     */
    public static SeasonOverviewItemData fromJson(JSONObject entity, JSONObject data, HomePageState entity1) {
        SeasonOverviewItemData itemData = new SeasonOverviewItemData(ItemViewType.SEASON_OVERVIEW_INFO);
        itemData.overview = SeasonOverviewData.parse(data);
        if (entity != null) {
            itemData.roleName = entity.optString("roleName");
            itemData.roleId = JsonUtil.getLong(entity, "roleId");
            itemData.gameOnline = entity.optInt("gameOnline");
            // nickName reads the same roleName key as roleName.
            itemData.nickName = entity.optString("roleName");
            itemData.fastBind = entity.optInt("fastBind", 0);
        }
        if(entity1 != null){
            itemData.online = entity1.isSameId();
            itemData.rank =entity1.pageIndex;
            itemData.entity =entity1;
        }
        return itemData;
    }
}
