/*
 * Binds one match record (a QueryBattlelowRsp.GameFlow held in data) into an expandable list row:
 * date, mode picture, win or loss icon, map and time, kills and deaths, KD and a hidden detail
 * section with headshot, knife and grenade counts. bindContent calls one helper per part of the
 * row, and each helper casts data to GameFlow again and writes its own views. Two flags are set
 * from outside through the setters before binding, while the expanded flag is owned by the item
 * and flipped by the click listener that bindExpand installs.
 */
package com.tencent.qt.sns.mobile.v3.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.Achievement;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattlelowRsp;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.PCGameMode;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BattleFlowItem extends BaseListItem {
    /**
     * Written by setTimestampVisible before the row is bound; bindTimestamp shows the date view
     * only when it is true.
     */
    private boolean timestampVisible;
    /**
     * Kept on the item, not on the view, so when a recycled view is bound to this item again it
     * reopens in the same open or closed state.
     */
    private boolean expanded;
    /**
     * Written by setBottomDividerVisible; read only by bindBottomDivider.
     */
    private boolean bottomDividerVisible;

    public BattleFlowItem(Context context, Bundle arguments, Object view, ItemMetaData data, int position, String token) {
        super(context, arguments, view, data, position, token);
    }

    public void setBottomDividerVisible(boolean visible) {
        this.bottomDividerVisible = visible;
    }

    public void setTimestampVisible(boolean visible) {
        this.timestampVisible = visible;
    }

    @Override
    public void onAttach(Context context) {
    }

    /**
     * Each step writes its own view ids, so their order does not matter; the divider step takes
     * only the holder because it reads a flag, not the record.
     */
    @Override
    protected void bindContent(ViewHolder holder, int position, int visibility, boolean isSticky) {
        bindTimestamp(holder, position, visibility, isSticky);
        bindPicture(holder, position, visibility, isSticky);
        bindVictoryIcon(holder, position, visibility, isSticky);
        bindTeamText(holder, position, visibility, isSticky);
        bindKillDeath(holder, position, visibility, isSticky);
        bindKd(holder, position, visibility, isSticky);
        bindExpand(holder, position, visibility, isSticky);
        bindHeadShot(holder, position, visibility, isSticky);
        bindBottomDivider(holder);
    }

    private void bindBottomDivider(ViewHolder holder) {
        holder.setVisibility(R.id.bottom_divider_view, bottomDividerVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the record's battle_time formatted by BattleDisplayUtils.formatDate, or an empty
     * string when the item or its data is null, so the result is never null.
     */
    @NonNull
    public static String getBattleTime(BattleFlowItem item) {
        BattleFlowItem flowItem = item;
        if (flowItem == null)
            return "";
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) flowItem.getData();
        if (flow == null)
            return "";
        String time = BattleDisplayUtils.formatDate(NumberUtils.unbox(flow.battle_time));
        return time;
    }

    private void bindTimestamp(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        TextView timestampView = (TextView) holder.findView(R.id.timestamp_view);
        timestampView.setVisibility(timestampVisible ? View.VISIBLE : View.GONE);
        timestampView.setText(getBattleTime(this));
    }

    private void bindPicture(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        // When the mode string maps to no PCGameMode, an empty URL is passed to the image loader.
        PCGameMode mode = PCGameMode.build(flow.game_mode);
        String imageUrl = mode != null ? mode.getImageUrl() : "";
        ImageView picView = (ImageView) holder.findView(R.id.pic_view);
        WGImageLoader.displayImage(imageUrl, picView, R.drawable.image_default_icon);
    }

    private void bindVictoryIcon(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        int isWin = NumberUtils.unbox(flow.is_win);
        ImageView victoryLoseIconView = (ImageView) holder.findView(R.id.victory_or_lose_icon_view);
        if (isWin == 1) {
            //是否胜利：1 胜利 2 失败
            victoryLoseIconView.setVisibility(View.VISIBLE);
            victoryLoseIconView.setImageResource(R.drawable.battle_flow_victory);
        } else if (isWin == 2) {
            victoryLoseIconView.setVisibility(View.VISIBLE);
            victoryLoseIconView.setImageResource(R.drawable.battle_flow_lose);
        } else {
            victoryLoseIconView.setVisibility(View.GONE);
        }
    }

    private void bindTeamText(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        // Top line is "map | time", e.g. map "A" gives "A | " followed by the formatted time; a
        // null map prints as empty. The date view and this line both read battle_time.
        holder.setText(R.id.left_top_text_view, String.format("%s | %s", StringUtils.nullToEmpty(flow.map), BattleDisplayUtils.formatTime(NumberUtils.unbox(flow.battle_time))));
        holder.setText(R.id.left_bottom_text_view, StringUtils.nullToEmpty(flow.game_mode));
    }

    private void bindKillDeath(final ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        TextView centerTopTextView = (TextView) holder.findView(R.id.middle_top_text_view);
        TextView centerBottomTextView = (TextView) holder.findView(R.id.middle_bottom_text_view);
        ImageView centerBottomIconView = (ImageView) holder.findView(R.id.middle_bottom_icon_view);
        centerTopTextView.setTextColor(textColor());
        // Prints kills over deaths, e.g. kill 12 and death 5 give "12/5".
        centerTopTextView.setText(String.format("%s/%s", NumberUtils.unbox(flow.kill), NumberUtils.unbox(flow.death)));
        // Copying into a new list turns a null achievements field into an empty list, so the
        // contains checks below need no null test.
        List<Integer> achievements = new ArrayList<>();
        if (flow.achievements != null)
            achievements.addAll(flow.achievements);
        boolean isAce = achievements.contains(Achievement.ACE.getValue());
        boolean isMVP = achievements.contains(Achievement.Mvp.getValue());
        // With neither achievement the text label is shown; with either one the icon is shown, and
        // when both are present isAce picks the ACE drawable.
        if (!isAce && !isMVP) {
            centerBottomIconView.setVisibility(View.GONE);
            centerBottomTextView.setVisibility(View.VISIBLE);
            centerBottomTextView.setText("杀/死");
        } else {
            // ACE的级别比MVP高
            centerBottomTextView.setVisibility(View.GONE);
            centerBottomIconView.setVisibility(View.VISIBLE);
            centerBottomIconView.setImageResource(isAce ? R.drawable.battle_flow_ace : R.drawable.battle_flow_mvp);
        }
    }

    private void bindKd(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        TextView kdDesc = (TextView) holder.findView(R.id.right_top_text_view);
        TextView kdView = (TextView) holder.findView(R.id.right_bottom_text_view);
        kdDesc.setTextColor(textColor());
        // KD is held in hundredths: a stored 150 becomes 1.5 and prints as "1.50".
        float kd = NumberUtils.unbox(flow.KD) / 100.0f;
        // Formatted with the default locale, so the decimal separator follows the device language.
        kdDesc.setText(String.format(Locale.getDefault(), "%.2f", kd));
        kdView.setText("KD");
    }

    /**
     * Resolved from the item's context on each call; used for the kill/death and KD texts.
     */
    private int textColor() {
        return context.getResources().getColor(R.color.common_color_1);
    }

    private void bindExpand(ViewHolder holder, int position, int visibility, boolean isSticky) {
        final QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        final View arrowView = holder.findView(R.id.right_arrow_icon_view);
        final View basicPartContainerView = holder.findView(R.id.basic_part_container_view);
        final View expandPartContainerView = holder.findView(R.id.expand_part_container_view);

        // Applies the stored state first, so a freshly bound view matches the flag before any
        // click.
        arrowView.setSelected(expanded);
        expandPartContainerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on every bind; it captures this bind's views, so
        // clicks always act on the item currently shown in the view.
        basicPartContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and updates the arrow and the detail section directly, without
                // rebinding the row, then records the click event.
                expanded = !expanded;
                arrowView.setSelected(expanded);
                expandPartContainerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                StatUtil.trackEvent("pc_battle_classic_card_click");
            }
        });
    }

    private void bindHeadShot(ViewHolder holder, int position, int visibility, boolean isSticky) {
        QueryBattlelowRsp.GameFlow flow = (QueryBattlelowRsp.GameFlow) data;
        int headShotCount = NumberUtils.unbox(flow.head_kill);
        int totalKillCount = NumberUtils.unbox(flow.kill);

        holder.setText(R.id.head_shot_count_view, String.format("爆头：%s", headShotCount));
        // Zero kills gives a rate of 0 instead of dividing by zero; 3 headshots out of 4 kills
        // give 75.0, shown as "75.00%".
        float headShotRate = totalKillCount > 0 ? (headShotCount * 100.0f / totalKillCount) : 0.0f;
        // The doubled percent sign prints a literal "%" after the number.
        holder.setText(R.id.head_shot_rate_view, String.format(Locale.getDefault(), "爆头率：%.2f%%", headShotRate));
        holder.setText(R.id.knife_kill_count_view, String.format("刀杀：%s", NumberUtils.unbox(flow.knife_kill)));
        holder.setText(R.id.mine_kill_count_view, String.format("雷杀：%s", NumberUtils.unbox(flow.throw_kill)));
    }
}
