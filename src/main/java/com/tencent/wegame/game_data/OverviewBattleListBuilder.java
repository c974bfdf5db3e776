/*
 * Rebuilds a container so that it holds one item view per overview battle entry, in list order.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import java.util.List;

public class OverviewBattleListBuilder {
    static void addBattleItems(Context context, String userId, String roleId, ZoneIdInfo zoneInfo, ViewGroup stub, List<OverviewBattleByMatchType> overviewBattleList) {
        // Clearing first means that repeated calls replace the children instead of appending to
        // them. An empty list leaves the container empty.
        stub.removeAllViews();

        for (OverviewBattleByMatchType overviewBattle : overviewBattleList) {
            // A fresh adapter is made for each entry, and createView gets the container as parent
            // before the view is added to it.
            BattleItemAdapter battleItem = new BattleItemAdapter(context);
            battleItem.setData(userId, roleId, overviewBattle, zoneInfo);

            View overviewView = battleItem.createView(stub, true);
            stub.addView(overviewView);
        }
    }
}
