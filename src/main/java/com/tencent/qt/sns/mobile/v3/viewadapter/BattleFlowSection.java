/*
 * Shows a list section of battle records with a four-column summary block above it and a footer
 * below it. The constructor passes the layouts, the texts and a bundle holding the user's zone
 * context to VertListSectionAdapter, and createAdapter builds the row adapter from the same items,
 * builder and extras. setSummary and setShowAll store state and call refresh, which leads to
 * onBind. onBind keeps the bound holder, sets up the footer, clears the title image, runs the
 * bindExtra hook, then fills the summary columns according to viewType and gameMode.
 * removeTitleExtra works on the holder kept by the last onBind.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryClassifySummaryInfo;
import com.tencent.protocol.cfm_game_proxy_protos.game_type;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.SurvivalGameMode;
import com.tencent.qt.sns.mobile.battle.adapter.BattleListAdapter;
import com.tencent.qt.sns.mobile.battle.history.MatchHistoryItem;
import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * 战斗流水section（不局限于flow,根据类型可展示历史战绩，flow等数据）
 */
public class BattleFlowSection extends VertListSectionAdapter {
    /**
     * Click handler for the total_battle_view area; it is attached again on every bind.
     */
    private View.OnClickListener totalBattleClickListener;
    /**
     * Chooses the footer state in bindFooter; false gives a disabled end-of-list footer instead of
     * the view-all link.
     */
    private boolean showAll = false;
    /**
     * A value of 1 selects the survival-style summary columns; any other value selects the
     * title-icon columns.
     */
    private int viewType;
    /**
     * Compared against SurvivalGameMode values when viewType is 1, and against game_type values
     * otherwise.
     */
    private int gameMode;
    /**
     * Holder from the most recent onBind; removeTitleExtra reads views through it, so it is only
     * set once a bind has happened.
     */
    private ViewHolder dsList;
    /**
     * Summary figures; while this is null, onBind leaves the title and value texts as the layout
     * defines them.
     */
    private HistoryClassifySummaryInfo summary;

    public BattleFlowSection(Context context, String title, UserMobileZoneContextEx userContext, Class<? extends BaseListItem> itemBuilder,
                             View.OnClickListener onAllBattleClickListener, View.OnClickListener totalBattleClickListener) {
        // A null user context is replaced by one built from an empty UserMobileZoneContext, so the
        // extras bundle always carries a zone context for the row adapter.
        super(context,
                title, 0,
                R.layout.layout_mobile_battle_flow_section_body,
                R.layout.layout_mobile_battle_flow_item_v2,
                itemBuilder,
                BattleDisplayUtils.putMobileZoneContextEx(new Bundle(),
                        userContext == null ? UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext()).build() : userContext),
                "那么久没玩过一把游戏，我都不能忍了你还能忍？",
                null,
                "查看全部战绩",
                onAllBattleClickListener);

        this.totalBattleClickListener = totalBattleClickListener;
    }

    public BattleFlowSection(Context context, String title, UserMobileZoneContextEx userContext,
                             View.OnClickListener onAllBattleClickListener, View.OnClickListener totalBattleClickListener) {
        // Uses MatchHistoryItem as the row builder.
        this(context, title, userContext, MatchHistoryItem.class, onAllBattleClickListener, totalBattleClickListener);
    }

    @Override
    protected BuilderListAdapter createAdapter() {
        // Rows are built by BattleListAdapter over the section's items list, item builder and
        // extras bundle.
        return new BattleListAdapter(context, items, itemBuilder, extras, null);
    }

    /**
     * Stores type, mode and summary together and then rebinds, so onBind always reads a type and
     * mode that belong to the current summary.
     */
    public void setSummary(int type, int gameMode, HistoryClassifySummaryInfo summary) {
        this.viewType = type;
        this.gameMode = gameMode;
        this.summary = summary;
        refresh();
    }

    /**
     * Null-safe emptiness check that decides whether the footer is shown.
     */
    private boolean isListEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    protected void onBind(ViewHolder viewHolder, boolean lastRow) {
        super.onBind(viewHolder, lastRow);
        this.dsList = viewHolder;
        bindFooter(viewHolder);
        final ImageView iv_title = (ImageView) viewHolder.findView(R.id.iv_title);
        // The divider shows only when there are no rows, which is also when bindFooter hides the
        // footer.
        viewHolder.setVisibility(R.id.divider, items.isEmpty() ? View.VISIBLE : View.GONE);

        View _v = viewHolder.findView(R.id.total_battle_view);
        _v.setOnClickListener(totalBattleClickListener);

        // Clears the title image first so a rebound holder keeps no icon from earlier data; the
        // survival branch leaves it empty.
        viewHolder.setImageBitmap(R.id.iv_title, (Bitmap) null);
        bindExtra(viewHolder);

        if (summary != null) {
            // Survival layout: a map tag plus season score, wins, top-ten count and KD.
            if (viewType == 1) {
                viewHolder.setVisibility(R.id.iv_tag, View.VISIBLE);
                // Only the desert and green map modes have a tag icon; any other mode hides the
                // tag.
                if (gameMode == SurvivalGameMode.DesertMap.getValue()) {
                    viewHolder.setImageResource(R.id.iv_tag, R.drawable.desert_map_tag_icon);
                } else if (gameMode == SurvivalGameMode.GreenMap.getValue()) {
                    viewHolder.setImageResource(R.id.iv_tag, R.drawable.green_map_tag_icon);
                } else {
                    viewHolder.setVisibility(R.id.iv_tag, View.GONE);
                }

                viewHolder.setText(R.id.tv_title_1, "赛季分");
                viewHolder.setText(R.id.tv_title_2, "胜场");
                viewHolder.setText(R.id.tv_title_3, "前十数");
                viewHolder.setText(R.id.tv_title_4, "KD值");

                viewHolder.setVisibility(R.id.tv_value_1, View.VISIBLE);
                viewHolder.setText(R.id.tv_value_1, NumberUtils.toText(summary.season_score));
                viewHolder.setText(R.id.tv_value_2, NumberUtils.toText(summary.alive_num));
                viewHolder.setText(R.id.tv_value_3, NumberUtils.toText(summary.top10_num));
                // k_d is stored scaled by 100, so a value of 256 is shown as "2.56".
                viewHolder.setText(R.id.tv_value_4, String.format("%.2f", NumberUtils.toInt(summary.k_d) / 100.0f));
            } else {
                viewHolder.setVisibility(R.id.iv_tag, View.GONE);
                // The first value text is hidden because the title image loaded below fills that
                // column.
                viewHolder.setVisibility(R.id.tv_value_1, View.GONE);
                WGImageLoader.displayImage(BattleImageUrls.titleImageUrl(NumberUtils.toInt(summary.title_icon_id)), iv_title);
                // Cooperation mode shows total matches, clears and clear rate; every other mode
                // shows kills, KD and headshot rate.
                if (gameMode == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
                    viewHolder.setText(R.id.tv_title_1, "称号");
                    viewHolder.setText(R.id.tv_title_2, "总场次");
                    viewHolder.setText(R.id.tv_title_3, "通关数");
                    viewHolder.setText(R.id.tv_title_4, "通关率");

                    viewHolder.setText(R.id.tv_value_2, NumberUtils.toText(summary.match_num));
                    viewHolder.setText(R.id.tv_value_3, NumberUtils.toText(summary.pass_through_num));
                    // The rate is scaled by 100: 4530 is shown as "45.3%".
                    viewHolder.setText(R.id.tv_value_4, String.format("%.1f%%", NumberUtils.toInt(summary.pass_through_rate) / 100.0f));
                } else {
                    viewHolder.setText(R.id.tv_title_1, "称号");
                    viewHolder.setText(R.id.tv_title_2, "击杀数");
                    viewHolder.setText(R.id.tv_title_3, "KD值");
                    viewHolder.setText(R.id.tv_title_4, "爆头率");

                    viewHolder.setText(R.id.tv_value_2, NumberUtils.toText(summary.kill_num));
                    viewHolder.setText(R.id.tv_value_3, String.format("%.2f", NumberUtils.toInt(summary.k_d) / 100.0f));
                    // The headshot rate uses the same scale, so 1250 is shown as "12.5%".
                    viewHolder.setText(R.id.tv_value_4, String.format("%.1f%%", NumberUtils.toInt(summary.head_shoot_rate) / 100.0f));
                }
            }
        }
    }

    /**
     * Switches the footer between the enabled view-all link and the disabled end-of-list text,
     * then rebinds.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        refresh();
    }

    private void bindFooter(ViewHolder viewHolder) {
        // The footer container is hidden when the item list is empty or null.
        viewHolder.setVisibility(getSectionFooterContainerId(), isListEmpty() ? View.GONE : View.VISIBLE);

        TextView footerTextView = (TextView) viewHolder.findView(R.id.see_all_text_view);
        // Without showAll the footer is an end-of-list note in a muted color with no arrow, and
        // its container is disabled so it takes no clicks.
        if (showAll == false) {
            footerTextView.setText("没有更多的战绩流水");
            footerTextView.setTextColor(getContext().getResources().getColor(R.color.common_color_2));
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.findView(R.id.section_footer_container_view).setEnabled(false);
        } else {
            footerTextView.setText("查看全部战绩");
            footerTextView.setTextColor(getContext().getResources().getColor(R.color.common_color_4));
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    getContext().getResources().getDrawable(R.drawable.double_arrow_orange), null);
            viewHolder.findView(R.id.section_footer_container_view).setEnabled(true);
        }
    }

    // 子类可在此绑定额外内容
    protected void bindExtra(ViewHolder view) {

    }

    /**
     * Removes title_extra_layout from section_container_view through the holder kept by the last
     * onBind, so this must follow at least one bind; if the view is not found, nothing is removed.
     */
    public void removeTitleExtra() {
        RelativeLayout section_container_view = (RelativeLayout) dsList.findView(R.id.section_container_view);
        View view = dsList.findView(R.id.title_extra_layout);
        if (view != null) {
            section_container_view.removeView(view);
        }
    }
}
