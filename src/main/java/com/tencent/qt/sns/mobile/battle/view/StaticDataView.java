/*
 * Adapter for a single statistics card. onBind draws a three-axis radar of ability values, fills a
 * grid with stat items, and sets the title, total matches, season score with its change and an
 * optional toggle button. All values come from a StaticDataSource, which falls back to
 * DefaultStaticData's zeros when none or null is given. Each setter stores its state and calls
 * refresh(), and onBind reads that state.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleStaticGridItem;
import com.tencent.qt.sns.mobile.battle.BattleStaticInfo;

import java.util.ArrayList;
import java.util.List;

public class StaticDataView extends ViewHolderAdapter {
    private List<BaseListItem> items = new ArrayList<>();
    private List<BattleStaticInfo> battleItems = new ArrayList<>();
    private View.OnClickListener clickListener;

    /**
     * Never null: both the initial value and setDataSource replace null with DefaultStaticData.
     */
    private StaticDataSource dataSource = new DefaultStaticData();
    private boolean expanded;
    private boolean toggleVisible;
    /**
     * Shared builder that turns each BattleStaticInfo into a grid item using the item layout and
     * the BattleStaticGridItem class.
     */
    private final ItemBuilder itemBuilder = SimpleItemBuilder.create(R.layout.mobile_battle_static_data_item_view, BattleStaticGridItem.class);

    public StaticDataView(Context context, View.OnClickListener listener) {
        super(context, R.layout.mobile_battle_detail_surviva_static_view);
        clickListener = listener;
    }

    public void setDataSource(StaticDataSource dataSource) {
        this.dataSource = dataSource != null ? dataSource : new DefaultStaticData();
        refresh();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh();
    }

    public void setToggleVisible(boolean visible) {
        this.toggleVisible = visible;
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isViewCreated) {
        // radar
        RadarView radarView = (RadarView) holder.findView(R.id.radar_view);
        // Three axes to match the three titles and three values; the values must be added in the
        // same order as the titles: win, battle, survival.
        radarView.setAxisCount(3);
        ArrayList<String> texts = new ArrayList<>();
        texts.add("获胜能力");
        texts.add("战斗能力");
        texts.add("生存能力");
        radarView.setTitles(texts);
        List<Double> values = new ArrayList<>();
        values.add((double) dataSource.getWinAbility());
        values.add((double) dataSource.getBattleAbility());
        values.add((double) dataSource.getSurvivalAbility());
        radarView.setData(values);
        radarView.invalidate();

        GridView gridView = (GridView) holder.findView(R.id.grid_static_view);
        // Rebuilds items from the current source and gives the grid a new adapter on every bind,
        // so the grid reflects the latest source.
        setBattleData(dataSource.getStatItems());
        gridView.setAdapter(new BuilderListAdapter(context, items, itemBuilder, null, null));

        // title
        if (!TextUtils.isEmpty(dataSource.getTitle())) {
            // The title is shown only when non-empty; DefaultStaticData returns null, which hides
            // it.
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
            holder.setText(R.id.tv_title, dataSource.getTitle());
        } else {
            holder.setVisibility(R.id.tv_title, View.GONE);
        }

        // match num
        holder.setText(R.id.tv_total_match_num, NumberUtils.formatNumber(dataSource.getTotalMatches()));

        // score
        holder.setText(R.id.tv_season_score,
                buildScoreText(dataSource.getSeasonScore(), dataSource.getSeasonScoreDelta()));

        // toggle
        TextView tv_show = (TextView) holder.findView(R.id.tv_show);
        // The listener is attached only when the toggle is visible and a listener exists. When
        // expanded, the button shows its done label and is disabled; otherwise it is enabled.
        if (!toggleVisible) {
            tv_show.setVisibility(View.GONE);
        } else {
            tv_show.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                tv_show.setOnClickListener(clickListener);
            }
            if (expanded) {
                tv_show.setText("已展示");
                tv_show.setEnabled(false);
            } else {
                tv_show.setText("展示");
                tv_show.setEnabled(true);
            }
        }
    }

    /**
     * Shows the score before the latest change, then the change. For example, score 1200 and delta
     * 30 give base 1170, then " +" and 30. The span starts before the space, so separator, sign
     * and number share one colour: common_color_7 for gains, common_color_8 for losses. A delta of
     * 0 adds nothing after the base.
     */
    private SpannableStringBuilder buildScoreText(int score, int delta) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(NumberUtils.formatNumber(score - delta));

        int start = ssb.length();
        if (delta != 0) {
            int color = context.getResources().getColor(R.color.common_color_7);
            if (delta > 0) {
                ssb.append(" +");
            } else {
                ssb.append(" ");
                color = context.getResources().getColor(R.color.common_color_8);
            }
            ssb.append(NumberUtils.formatNumber(delta));
            int end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Copies the given entries into battleItems, so later changes to the caller's list don't reach
     * the grid; null or empty input leaves the grid empty.
     */
    protected void setBattleData(List<BattleStaticInfo> items) {
        battleItems.clear();
        if (!CollectionUtils.isEmpty(items)) {
            battleItems.addAll(items);
        }

        rebuildItems();
    }

    /**
     * Maps each stored BattleStaticInfo through itemBuilder into items, the list the grid adapter
     * is built on; items is cleared first so repeated binds don't duplicate cells.
     */
    private void rebuildItems() {
        items.clear();
        if (!CollectionUtils.isEmpty(battleItems)) {
            items.addAll(com.tencent.common.util.CollectionUtils.map(battleItems, new com.tencent.common.util.CollectionUtils.Mapper<BattleStaticInfo, BaseListItem>() {
                @Override
                public BaseListItem map(BattleStaticInfo info) {
                    return itemBuilder.createItem(context, null, info);
                }
            }));
        }
    }

    /**
     * Placeholder source: zero for every number, a null title, and eight named stats each with
     * value "0", so the card renders without real data.
     */
    public static class DefaultStaticData implements StaticDataSource {

        @Override
        public int getTotalMatches() {
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public List<BattleStaticInfo> getStatItems() {
            List<BattleStaticInfo> list = new ArrayList<>();
            list.add(new BattleStaticInfo("KD值", "0"));
            list.add(new BattleStaticInfo("暴击率", "0"));
            list.add(new BattleStaticInfo("场均伤害", "0"));
            list.add(new BattleStaticInfo("场均存活时间", "0"));
            list.add(new BattleStaticInfo("场均杀敌数", "0"));
            list.add(new BattleStaticInfo("获胜率", "0"));
            list.add(new BattleStaticInfo("前五率", "0"));
            list.add(new BattleStaticInfo("前十率", "0"));
            return list;
        }

        @Override
        public int getBattleAbility() {
            return 0;
        }

        @Override
        public int getSurvivalAbility() {
            return 0;
        }

        @Override
        public int getSeasonScoreDelta() {
            return 0;
        }

        @Override
        public int getWinAbility() {
            return 0;
        }

        @Override
        public int getSeasonScore() {
            return 0;
        }
    }

    /**
     * Supplies everything onBind shows. The three ability values become radar data as doubles, and
     * the season score and delta feed the score text.
     */
    public interface StaticDataSource {
        /**
         * 获取总场数
         */
        int getTotalMatches();

        /**
         * 获取标题
         */
        String getTitle();

        /**
         * 获取赛季分的变化
         */
        int getSeasonScoreDelta();

        /**
         * 获取展示的统计数据
         */
        List<BattleStaticInfo> getStatItems();

        /**
         * 战斗能力
         */
        int getBattleAbility();

        /**
         * 生存能力
         */
        int getSurvivalAbility();

        /**
         * 获胜能力
         */
        int getWinAbility();

        /**
         * 获取赛季分
         */
        int getSeasonScore();
    }
}
