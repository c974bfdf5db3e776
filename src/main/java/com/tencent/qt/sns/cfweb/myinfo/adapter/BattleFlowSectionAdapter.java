/*
 * A list section titled with a four-stat battle summary above a body of BattleFlowItemBinder rows.
 * The fragment sets the role, summary and record list. Each bind fills the stats or "--", shows
 * the divider only when there are no records, and makes a summary click open the detail screen for
 * the stored role.
 */
package com.tencent.qt.sns.cfweb.myinfo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.cfweb.myinfo.battle.CFWBattleDetailActivity;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.viewadapter.VertListSectionAdapter;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 战斗纪录摘要分区适配器
 */

public class BattleFlowSectionAdapter extends VertListSectionAdapter {

    /**
     * A null value shows "--" in every stat cell.
     */
    private BattleSummary2 summary;
    /**
     * Read inside the summary click listener, so setRole must be called before the summary can be
     * clicked.
     */
    private GameRole role;
    /**
     * The last list given to setItems or setItemsAt. It is used only to choose the divider's
     * visibility.
     */
    private List battleList;
    /**
     * Forwarded to CFWBattleDetailActivity when the summary is clicked.
     */
    private boolean showBattleDetail = false;


    public BattleFlowSectionAdapter(Context context, UserMobileZoneContext zoneContext, View.OnClickListener headerLink, View.OnClickListener bottomLink,boolean showBattleDetail) {
        super(context, "战绩", 0, R.layout.layout_cfw_battle_flow_section_body, R.layout.layout_cfw_battle_flow_item, BattleFlowItemBinder.class, createArgs(zoneContext), "那么久没玩过一把游戏，我都不能忍了你还能忍？", headerLink, "查看全部战绩", bottomLink);
        this.showBattleDetail = showBattleDetail;
    }

    private static Bundle createArgs(UserMobileZoneContext zoneContext) {
        Bundle b = new Bundle();
        // A null context is replaced with an empty one, so the arguments always carry a zone
        // context.
        if (zoneContext == null) {
            zoneContext = new UserMobileZoneContext();
        }
        return BattleDisplayUtils.putMobileZoneContext(b, zoneContext);
    }

    @Override
    protected BuilderListAdapter createAdapter() {
        // BattleFlowListAdapter is used so that same-date rows get their date flags.
        return new BattleFlowListAdapter(context, items, itemBuilder, extras, null);
    }

    public void setSummary(BattleSummary2 summary) {
        this.summary = summary;
        refresh();
    }

    public void clearSummary() {
        this.summary = null;
        refresh();
    }

    @Override
    public <T> void setItems(List<T> data) {
        // Stored before super runs so that any bind triggered by it already sees the new list.
        battleList = data;
        super.setItems(data);
    }

    @Override
    public <T> void setItemsAt(List<T> newData, int index) {
        battleList = newData;
        super.setItemsAt(newData, index);
    }

    public void setRole(GameRole role) {
        this.role = role;
    }

    @Override
    protected void onBind(ViewHolder holder, boolean gridLayout) {
        super.onBind(holder, gridLayout);
        // The divider is visible only when there are no records.
        boolean showAll = battleList != null && !battleList.isEmpty();
        View divider = holder.findView(R.id.summary_bottom_divider);
        divider.setVisibility(showAll ? View.GONE : View.VISIBLE);
        if (summary == null) {
            holder.setText(R.id.total_match, "--");
            holder.setText(R.id.total_kill, "--");
            holder.setText(R.id.win_rate, "--");
            holder.setText(R.id.kd, "--");
        } else {
            DecimalFormat format = new DecimalFormat();
            holder.setText(R.id.total_match, String.valueOf(summary.playCount));
            holder.setText(R.id.total_kill, String.valueOf(summary.enemyKillCount));
            // The percent pattern multiplies by 100, so a winRate of 0.5234 shows "52.34%". The
            // plain pattern gives a kd of 1.5 as "1.5" and 2.0 as "2".
            format.applyPattern("##.##%");
            holder.setText(R.id.win_rate, format.format(summary.winRate));
            format.applyPattern("##.##");
            holder.setText(R.id.kd, format.format(summary.kd));
        }
        View summaryView = holder.findView(R.id.cfw_battle_summary);
        summaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverName = "";
                String rankUrl = "";
                // Without a game profile, the server name and rank URL are passed as empty
                // strings.
                AccountRole.GameProfile gameProfile = role.getGameProfile();
                if (gameProfile != null) {
                    serverName = gameProfile.getShowGameAreaName();
                    rankUrl = gameProfile.getRankUrl();
                }
                CFWBattleDetailActivity.start(getContext(), role.getUuid(), role.getAreaId(), role, serverName, rankUrl, showBattleDetail);

            }
        });
    }
}
