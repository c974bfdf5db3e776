/*
 * Turns one summary response into list items: first a role card, when parsing yields one, then the
 * recent-battles item. Both items get ownership flags from comparing the page's owner and viewer
 * ids.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.support.annotation.NonNull;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.personcenter.battle.base.BattleDataProvider;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpeedmDataParser extends BattleDataProvider {

    @Override
    public List<BaseAdapterItemData> parseSummary(@NonNull JSONObject jresp, HomePageState state) {
        // Returns null when the response or state is null; otherwise the list holds one or two
        // items.
        ArrayList<BaseAdapterItemData> ret = null;

        if (jresp != null && state != null){
            ret = new ArrayList<>();

            RoleCardItemData roleCard = RoleCardItemData.parseRoleCard(jresp);
            if (roleCard != null){
                // The card's roleType comes from the page state's pageSize, and is later sent by
                // the add button.
                roleCard.roleType = state.pageSize;
                roleCard.isSelf = state.ownerId == state.viewerId;
                ret.add(roleCard);
            }
            RecentInfoItemData recentInfo = RecentInfoItemData.parse(jresp);
            // The recent item is added even without data, so the list still has a card that can
            // show its empty prompt.
            if (recentInfo == null){
                recentInfo = new RecentInfoItemData();
            }
            recentInfo.canShowMatchList = state.ownerId == state.viewerId;
            ret.add(recentInfo);
        }

        return ret;
    }

}
