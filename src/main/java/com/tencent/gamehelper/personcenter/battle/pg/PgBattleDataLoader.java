/*
 * Builds the item list for the recent-battle section. It puts a header RecentRecordData, built
 * from the "info" object of gameCard, ahead of the rows that MedalGroupAdapter.parseRecent
 * produces from gameCard and the role's icon and name. The header's hasRecords flag is set only
 * after the rows are parsed, so the header knows whether to show its empty state. When "info" is
 * absent, no header is created and only rows are returned.
 */
package com.tencent.gamehelper.personcenter.battle.pg;

import android.support.annotation.NonNull;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.base.BattleDataProvider;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.RecentRecordData;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大吉大利,吃鸡
 */
public class PgBattleDataLoader extends BattleDataProvider {

    @Override
    public List<BaseAdapterItemData> parseRecent(@NonNull JSONObject roleCard, @NonNull JSONObject gameCard, HomePageState homePageState) {
        RecentRecordData recentData = null;
        List<BaseAdapterItemData> elements = new ArrayList<>();
        JSONObject recentObj = gameCard.optJSONObject("info");
        if (recentObj != null) {
            // A missing key gives 0. Only exactly 1 counts as true at the next step, so any other
            // number means there are no more records.
            int hasMore = recentObj.optInt("hasMore", 0);
            JSONObject jumpObj = recentObj.optJSONObject("jump");
            // When "jump" is absent this stays null, and the header's all-records click then does
            // nothing.
            HomePageFunction jump = jumpObj != null ? new HomePageFunction(jumpObj) : null;
            long roleId = JsonUtil.getLong(roleCard, "roleId");
            boolean hasMoreBoolean = hasMore == 1;
            recentData = new RecentRecordData(hasMoreBoolean, roleId, jump);
            // The header is added before any rows, so it always sits at index 0 when present.
            elements.add(recentData);
            try {
                JSONObject blankInfo = recentObj.optJSONObject("blank_info");
                if (blankInfo != null) {
                    recentData.emptyIcon = blankInfo.optString("icon");
                    recentData.emptyDesc = blankInfo.optString("desc");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray titles = recentObj.optJSONArray("titles");
            if (titles != null) {
                for (int i=0; i < titles.length(); i++) {
                    // Each element is turned into text with toString, so numeric titles become
                    // their digits. The header uses only the first three, and only when at least
                    // three exist.
                    recentData.titles.add(titles.opt(i).toString());
                }
            }
            // optString gives an empty string when "lock" is absent, which makes the header show
            // its local unlock drawable.
            recentData.lockUrl = recentObj.optString("lock");
        }
        // Rows are parsed whether or not "info" existed, so rows can be returned without a header.
        List<BaseAdapterItemData> contents = MedalGroupAdapter.parseRecent(gameCard, roleCard.optString("roleIcon"), roleCard.optString("roleName"));
        // hasRecords becomes true only when at least one row was parsed. A null or empty result
        // marks the header as empty.
        if (contents != null && contents.size() > 0) {
            elements.addAll(contents);
            if (recentData != null) {
                recentData.hasRecords = true;
            }
        } else if (recentData != null) {
            recentData.hasRecords = false;
        }
        return elements;
    }
}
