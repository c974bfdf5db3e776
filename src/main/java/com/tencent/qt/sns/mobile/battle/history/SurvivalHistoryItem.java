/*
 * Row for survival-style matches. It reuses MatchHistoryItem's binding chain but replaces the
 * left, middle, extra and right binders so they ignore game_mode and always show the map-name mode
 * title, season score with its change, eliminations and rank. Clicks always go to the survival
 * detail screen. The timestamp, map picture, result icon, arrow and margin binders are inherited
 * unchanged.
 */
package com.tencent.qt.sns.mobile.battle.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleFlowDetailBySurvivalModeActivity;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.Properties;

public class SurvivalHistoryItem extends MatchHistoryItem {

    public SurvivalHistoryItem(Context context, Bundle bundle, Object data, ItemMetaData metaData, int layoutId, String tag) {
        super(context, bundle, data, metaData, layoutId, tag);
    }

    /**
     * Uses the same guards as the base click handler: a valid jump mode other than no-jump, and a
     * zone context in the bundle. Every allowed jump opens the survival detail screen whatever its
     * type, then records the survival card click and the match-detail event with userType "self"
     * or "guest". The statistics are sent after start, so an exception there is caught here after
     * navigation has already begun.
     */
    @Override
    public void onAttach(Context view) {

        try {
            HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
            int jumpModeType = NumberUtils.unbox(info.jmp_mode_type);
            if (!BattleDisplayUtils.isJmpModeValid(jumpModeType) || jumpModeType == jmp_mode_type.JMP_MODE_NO_JMP.getValue()) {
                return;
            }
            UserMobileZoneContextEx zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
            if (zoneContext != null) {
                MobileBattleFlowDetailBySurvivalModeActivity.start(view, NumberUtils.unbox(info.room_id), NumberUtils.unbox(info.timestamp), NumberUtils.unbox(info.room_createtime), StringUtils.emptyIfNull(info.game_type_name), StringUtils.emptyIfNull(info.game_mode_name), StringUtils.emptyIfNull(info.map_name), zoneContext, NumberUtils.asString(info.team_id), NumberUtils.unbox(info.original_mapid), StringUtils.emptyIfNull(info.mapid), NumberUtils.unbox(info.escape_submode));
                StatUtil.trackEvent("mobile_battle_survival_card_click");
                Properties properties = new Properties();
                properties.setProperty("jumpModeType", String.valueOf(jumpModeType));
                properties.setProperty("userType", CfAccountHelper.getInstance().getCfAccountUuid().equals(zoneContext.uuid) ? "self" : "guest");
                StatUtil.trackEvent("手游战绩_单局战绩详情", properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base chain unchanged; the overrides below are reached through it.
     */
    @Override
    protected void bindContent(ViewHolder holder, int pos, int itemCount, boolean reused) {
        super.bindContent(holder, pos, itemCount, reused);
    }

    /**
     * Always sets the top line to the map name with the mode suffix and the bottom line to the
     * match time, whatever the game type or mode names.
     */
    @Override
    protected void bindLeftTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        holder.setText(R.id.left_top_text_view, String.format("%s模式", StringUtils.emptyIfNull(info.map_name)));
        holder.setText(R.id.left_bottom_text_view, BattleDisplayUtils.formatTime(info.timestamp));
    }

    /**
     * The season fields go through NumberUtils.unbox before the score-change text is built. For
     * example, 1500 with change -12 shows "1512" and then "-12" in the loss color.
     */
    @Override
    protected void bindMiddleTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView middleTopTextView = (TextView) holder.findView(R.id.middle_top_text_view);
        TextView middleBottomTextView = (TextView) holder.findView(R.id.middle_bottom_text_view);
        ImageView middleBottomIconView = (ImageView) holder.findView(R.id.middle_bottom_icon_view);
        middleTopTextView.setTextColor(getDefaultTextColor());
        middleTopTextView.setText(buildScoreChange(NumberUtils.unbox(info.season_score), NumberUtils.unbox(info.changed_season_score)));
        middleBottomTextView.setText("赛季分");
        middleBottomIconView.setVisibility(View.GONE);
        middleBottomTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the elimination count and its label without checking game_mode.
     */
    @Override
    protected void bindMiddleExtra(ViewHolder holder) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView middleTopTextView = (TextView) holder.findView(R.id.middle_top_text_view_1);
        TextView middleBottomTextView = (TextView) holder.findView(R.id.middle_bottom_text_view_1);
        middleTopTextView.setTextColor(getDefaultTextColor());
        middleTopTextView.setText(String.valueOf(info.kill_num));
        middleBottomTextView.setVisibility(View.VISIBLE);
        middleBottomTextView.setText("淘汰数");
    }

    /**
     * Always shows rank_in_ds with the rank label, so score and K/D never appear on these rows.
     */
    @Override
    protected void bindRightTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView rightTopTextView = (TextView) holder.findView(R.id.right_top_text_view);
        TextView rightBottomTextView = (TextView) holder.findView(R.id.right_bottom_text_view);
        rightTopTextView.setTextColor(getDefaultTextColor());
        rightTopTextView.setText(NumberUtils.asString(info.rank_in_ds));
        rightBottomTextView.setText("排名");
    }

}
