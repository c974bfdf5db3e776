/*
 * Builds the data for the recent-battles list item from a role JSON object, parsing each record
 * through RecentBattleInfo.parse. It carries the match-list state and text, the role id used when
 * toggling that state, and the jump data for the more button. RecentInfoItemView reads these
 * fields and writes hideMatchList back after a successful toggle.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentInfoItemData extends BaseAdapterItemData {

    //1：未开启，0：开启， -1：不支持
    public int hideMatchList;
    public String matchListText;
    public JSONObject jumpInfo;

    /**
     * Not read from JSON. SpeedmDataParser sets it to whether the owner and viewer ids match, and
     * the status icon is shown only when it is true.
     */
    public boolean canShowMatchList;
    public long roleId;
    public List<RecentBattleInfo> battleRecords;

    public RecentInfoItemData(){
        super(ItemViewType.RECENT_INFO_LIST);
    }

    /**
     * Returns null only for null input. A missing hidematchlist gives 0 through optInt, the same
     * as the open state. Only the first mainRecord entry is read. battleRecords stays null when
     * that entry has no non-empty list, and null or non-object list items are dropped, so its size
     * can be smaller than the JSON list.
     */
    public static RecentInfoItemData parse(JSONObject roleObj){
        RecentInfoItemData itemData = null;
        if (roleObj != null){
            itemData = new RecentInfoItemData();
            itemData.hideMatchList = roleObj.optInt("hidematchlist");
            itemData.matchListText = roleObj.optString("matchListText");
            itemData.roleId = roleObj.optLong("roleId");

            //获取，解析角色战绩跳转信息。
            JSONArray mainRecordArr = roleObj.optJSONArray("mainRecord");
            if (mainRecordArr != null && mainRecordArr.length() > 0){
                JSONObject mainRecordObj = mainRecordArr.optJSONObject(0);
                if (mainRecordObj != null){
                    itemData.jumpInfo = mainRecordObj.optJSONObject("jump");

                    //获取，解析近期战绩。
                    JSONArray infoArr = mainRecordObj.optJSONArray("list");
                    if (infoArr != null && infoArr.length() > 0){
                        itemData.battleRecords = new ArrayList<>();
                        RecentBattleInfo info;
                        JSONObject infoItem;
                        for (int i = 0; i < infoArr.length(); ++i){
                            infoItem = infoArr.optJSONObject(i);
                            info = RecentBattleInfo.parse(infoItem);
                            if (info != null){
                                itemData.battleRecords.add(info);
                            }
                        }
                    }
                }
            }
        }

        return itemData;
    }
}
