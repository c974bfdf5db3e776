/*
 * Binds one row of a survival ranking list from a RankItemData and opens that player's guest home
 * page on click. bindContent fills the avatar, name, level icon and label, score, K/D and play
 * count, hands the rank badge to bindRankPos, and hides the bottom divider on the last row. The
 * click handler reports a statistic first. It then builds a zone context for the ranked player
 * from the row's ids and takes the area name from the viewer's context in the bundle.
 */
package com.tencent.qt.sns.mobile.battle.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.Properties;

public class SurvivalRankItem extends BaseListItem {

    public SurvivalRankItem(Context context, Bundle bundle, Object data, ItemMetaData metaData, int layoutId, String tag) {
        super(context, bundle, data, metaData, layoutId, tag);
    }

    /**
     * The click is reported before the cast and the zone-context check, so it is counted even when
     * navigation is skipped or fails. Navigation happens only when the bundle carries a zone
     * context; otherwise the click ends silently. Exceptions are printed and not rethrown.
     */
    @Override
    public void onAttach(Context view) {
        try {
            StatReporter.reportItemClick();
            RankItemData rankItemData = (RankItemData) data;
            UserMobileZoneContextEx zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
            if (zoneContext != null) {
                GuestHomeHelper.openGuestHomePage(view,
                        UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext(rankItemData.getOpenId(), rankItemData.getAreaId(), rankItemData.getPlatformId()))
                                .setHeadUrl(rankItemData.getIconUrl())
                                .setUserName(rankItemData.getNickname())
                                .setLevel(rankItemData.getLevel())
                                .setAreaName(zoneContext.areaName)
                                .build(), 20003);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindContent(ViewHolder holder, int pos, int itemCount, boolean reused) {
        RankItemData rankItemData = (RankItemData) data;

        bindRankPos(holder, pos, itemCount, reused);
        WGImageLoader.displayImage(rankItemData.getIconUrl(), (ImageView) holder.findView(R.id.pic_view), R.drawable.collector_head_icon_default);
        holder.setText(R.id.name_view, rankItemData.getNickname());
        // The level drives both the icon URL and the label, e.g. level 7 shows "Lv7".
        String levelImageUrl = BattleImageUrls.bigClassImageUrl(rankItemData.getLevel());
        WGImageLoader.displayImage(levelImageUrl, (ImageView) holder.findView(R.id.level_icon_view), R.drawable.rank_level_default_icon);
        holder.setText(R.id.level_text_view, String.format("Lv%s", rankItemData.getLevel()));
        holder.setText(R.id.score_view, rankItemData.getScore());
        // getKdRatio holds K/D times 100 as an int, so 152 displays as "1.52"; the format uses the
        // default locale.
        holder.setText(R.id.tv_kd, String.format("%.2f", (rankItemData.getKdRatio() * 1.0f) / 100));
        holder.setText(R.id.tv_play_count, NumberUtils.asString(Integer.valueOf(rankItemData.getPlayCount())));

        View bottomDividerView = holder.findView(R.id.bottom_divider_view);
        // The divider is hidden only on the final position, e.g. position 9 of 10 items, so the
        // list does not end with a separator line.
        bottomDividerView.setVisibility(pos == itemCount - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Ranks 1 to 3 use the top view with their own background drawable. Any other rank, including
     * 0 or negative values, uses the plain view. Each branch sets both views' visibility, so a
     * reused row never shows two badges.
     */
    private void bindRankPos(ViewHolder holder, int pos, int itemCount, boolean reused) {
        RankItemData rankItemData = (RankItemData) data;
        TextView topRankPosView = (TextView) holder.findView(R.id.top_rank_pos_view);
        TextView otherRankPosView = (TextView) holder.findView(R.id.other_rank_pos_view);
        switch (rankItemData.getRank()) {
            case 1:
                topRankPosView.setBackgroundResource(R.drawable.mobile_rank_1);
                topRankPosView.setText(String.valueOf(rankItemData.getRank()));
                topRankPosView.setVisibility(View.VISIBLE);
                otherRankPosView.setVisibility(View.GONE);
                break;

            case 2:
                topRankPosView.setBackgroundResource(R.drawable.mobile_rank_2);
                topRankPosView.setText(String.valueOf(rankItemData.getRank()));
                topRankPosView.setVisibility(View.VISIBLE);
                otherRankPosView.setVisibility(View.GONE);
                break;

            case 3:
                topRankPosView.setBackgroundResource(R.drawable.mobile_rank_3);
                topRankPosView.setText(String.valueOf(rankItemData.getRank()));
                topRankPosView.setVisibility(View.VISIBLE);
                otherRankPosView.setVisibility(View.GONE);
                break;

            default:
                otherRankPosView.setText(String.valueOf(rankItemData.getRank()));
                otherRankPosView.setVisibility(View.VISIBLE);
                topRankPosView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wraps StatUtil so each event is also written to the verbose log under the tag
     * "MobileSurvivalRankItem".
     */
    private static class StatReporter {

        private static void report(String id, Properties properties) {
            TLog.v("MobileSurvivalRankItem", String.format("[MTA] %s = %s", id, properties));
            StatUtil.trackEvent(id, properties);
        }

        /**
         * Sends the click event with empty properties. Failures are logged rather than thrown, so
         * reporting cannot stop the click handler before navigation.
         */
        public static void reportItemClick() {
            try {
                Properties properties = new Properties();
                report("mobile_battle_survival_rank_item_click", properties);
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }

    }

    /**
     * Row data contract. getScore is already display text, and getKdRatio is K/D scaled by 100.
     * getOpenId, getAreaId and getPlatformId identify the player's zone for the guest page, and
     * getIconUrl and getLevel feed image loading. The non-null annotated getters are used without
     * checks.
     */
    public interface RankItemData {
        int getRank();

        @NonNull
        String getIconUrl();

        @NonNull
        String getNickname();

        int getLevel();

        @NonNull
        String getScore();

        @NonNull
        String getOpenId();

        int getAreaId();

        int getPlatformId();

        int getKdRatio();

        int getPlayCount();
    }

}
