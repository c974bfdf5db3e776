/*
 * Fills the header above the warehouse list with the player's game balances, collection count,
 * collection points and badge, and wires its taps. setGamePoint stores the balances and calls
 * refresh, which rebinds through onBind. The other values are read from CollectorCacheUtil on
 * every bind. Nothing is bound when no zone context was given.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.protocol.cfm_game_proxy_protos.UserCfMobileGamePoint;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorBadgeGroupListActivity;
import com.tencent.qt.sns.activity.collector.CollectorCacheUtil;
import com.tencent.qt.sns.activity.collector.CollectorHomeActivity;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * 战装
 */
public class MobileWareHouseHeader extends ViewHolderAdapter {

    /**
     * The zone this header shows. It is passed to the collector screens and wrapped in a
     * UserMobileZoneContext for cache lookups.
     */
    private UserMobileZoneContextEx zoneContext;

    /**
     * 用户余额 信息
     */
    private UserCfMobileGamePoint gamePoint;

    public void setGamePoint(UserCfMobileGamePoint gamePoint) {
        this.gamePoint = gamePoint;
        refresh();
    }

    public MobileWareHouseHeader(Context context, UserMobileZoneContextEx zoneContext) {
        super(context, R.layout.mobile_battle_warehouse_header_view);
        this.zoneContext = zoneContext;
    }

    @Override
    protected void onBind(ViewHolder viewHolder, boolean first) {
        // Without a zone the whole bind is skipped, so the header keeps its inflated content.
        if (zoneContext == null) {
            return;
        }
        MobileUserGameInfoView user_game_info = (MobileUserGameInfoView) viewHolder.findView(R.id.user_game_info);
        final UserMobileZoneContext userContext = new UserMobileZoneContext(zoneContext);

        // Balances are written only after setGamePoint has supplied data; until then the info view
        // keeps what it had.
        if (gamePoint != null) {
            user_game_info.setGameInfo(gamePoint.money, gamePoint.diamond, gamePoint.masterpoint);
        }

        // Shows the cached collection count and points for this zone, formatted by
        // NumberUtils.toDisplayString.
        viewHolder.setText(R.id.tv_collect_count, NumberUtils.toDisplayString(Integer.valueOf(CollectorCacheUtil.loadCollectNum(userContext))));
        viewHolder.setText(R.id.tv_collect_point, NumberUtils.toDisplayString(Integer.valueOf(CollectorCacheUtil.loadPoints(userContext))));


        // 徽章
        final ImageView ivBadge = (ImageView) viewHolder.findView(R.id.iv_collection);
        Badge badge = CollectorCacheUtil.loadBadge(new UserMobileZoneContext(userContext));
        // A badge with no title counts as missing and gets the default icon.
        if (badge == null || TextUtils.isEmpty(badge.getTitle())) {
            ivBadge.setImageResource(R.drawable.collector_badge_icon_default);
        } else {
            WGImageLoader.displayImage(badge.getPicUrl(), ivBadge);
        }
        // A tap on the badge reports the click with the warehouse source and opens the badge list.
        // Because the badge has its own listener, taps on it do not reach the root's listener.
        ivBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectorReportHelper.reportBadgeListClick(CollectorReportHelper.ClickSource.CS_WARE_HOUSE);
                CollectorBadgeGroupListActivity.start(getContext(), zoneContext);
            }
        });

        // A tap anywhere else on the header opens the collector home page for the zone.
        viewHolder.getRoot().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                CollectorHomeActivity.start(getContext(), zoneContext);
            }
        });
    }
}
