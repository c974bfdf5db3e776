/*
 * Binds the classic-mode battle section. It shows header stats (total kills, win rate, K/D,
 * account age in years, today's experience), a win-streak badge and a footer whose look follows
 * showAllBattles. Items arrive through setItemsAt, which counts the leading run of wins before
 * passing the list to the superclass. gameInfo and expInfo come from setters that call refresh().
 * onBind derives every header figure from gameInfo through static helpers that return 0 for a null
 * input.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.TimeFormatter;
import com.tencent.component.views.SpecialFontTextView;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattlelowRsp;
import com.tencent.qt.base.protocol.cf.cfdataproxy.HistoryGameInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.stats.TodayGameStats;
import com.tencent.qt.sns.mobile.v3.GroupedItemList;
import com.tencent.qt.sns.mobile.v3.item.BattleFlowItem;
import com.tencent.qt.sns.utils.ServerTimeUtils;

import java.util.List;
import java.util.Locale;

public class BattleFlowAdapter extends VertListSectionAdapter {
    private TodayGameStats expInfo;
    private HistoryGameInfo gameInfo;
    /**
     * Length of the run of wins at the start of the latest item list; it drives the streak badge.
     */
    private int consecutiveWins;
    private boolean showAllBattles = false;
    private final View.OnClickListener footerClickListener;

    public BattleFlowAdapter(Context context,
                             View.OnClickListener titleClickListener,
                             View.OnClickListener dataClickListener,
                             View.OnClickListener footerClickListener) {
        super(context, "经典模式",
                R.layout.layout_pc_battle_flow_section_title_extra,
                R.layout.layout_pc_battle_flow_section_body,
                R.layout.layout_pc_battle_flow_item_v2,
                BattleFlowItem.class, null,
                "那么久没玩过一把游戏，我都不能忍了你还能忍？",
                titleClickListener, "查看全部战绩", dataClickListener);
        this.footerClickListener = footerClickListener;
    }

    @Override
    protected BuilderListAdapter createAdapter() {
        // The list is built as a GroupedItemList over this section's items, item builder and
        // extras.
        return new GroupedItemList(context, items, itemBuilder, extras, null);
    }

    @Override
    public <T> void setItemsAt(List<T> items, int pos) {
        // The count is reset on every call, so a null list leaves no stale streak behind.
        consecutiveWins = 0;
        if (items != null) {
            for (T item : items) {
                // Items that are not GameFlow are skipped without ending the run. Only a GameFlow
                // whose is_win is not 1 stops the count: win, win, loss, win gives 2.
                if (item instanceof QueryBattlelowRsp.GameFlow) {
                    boolean isWin = (NumberUtils.toInt(((QueryBattlelowRsp.GameFlow) item).is_win) == 1);
                    if (!isWin) {
                        break;
                    }
                    ++consecutiveWins;
                }
            }
        }

        // The streak is counted before the superclass stores the items.
        super.setItemsAt(items, pos);
    }

    public void setGameInfo(HistoryGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        refresh();
    }

    public void setExpInfo(TodayGameStats expInfo) {
        this.expInfo = expInfo;
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean refresh) {
        super.onBind(holder, refresh);

        bindWinStreak(holder, refresh);
        bindFooter(holder);

        holder.setVisibility(R.id.divider, (items.isEmpty() ? View.VISIBLE : View.GONE));
        holder.setText(R.id.total_kill_count_view, String.valueOf(getKillCount(gameInfo)));
        // Win rate is printed with one decimal and a percent sign, so 52.34 becomes "52.3%". The
        // decimal separator follows the device locale.
        holder.setText(R.id.win_rate_view, String.format(Locale.getDefault(), "%.1f%%", getWinRate(gameInfo)));
        holder.setText(R.id.kd_view, String.format(Locale.getDefault(), "%.2f", getKillDeathRatio(gameInfo)));

        bindGunAge(holder, refresh);
        // This later call settles the divider: it is shown only when the list has items.
        holder.setVisibility(R.id.divider, (items.isEmpty() ? View.GONE : View.VISIBLE));
        // A tap anywhere on the section root goes to the footer listener.
        holder.getRoot().setOnClickListener(footerClickListener);
        //今日经验
        bindTodayExp(holder, refresh);
    }

    /**
     * reg_date is parsed as yyyy-MM-dd. A null gameInfo or an empty date gives 0, which the caller
     * treats as unknown.
     */
    private static long getRegTime(HistoryGameInfo gameInfo) {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.reg_date)) {
            String format = "yyyy-MM-dd";
            return TimeFormatter.parse(gameInfo.reg_date, format);
        }
        return 0;
    }

    private static float getGunAgeYears(HistoryGameInfo gameInfo) {
        // The device clock is used when server time is not positive.
        long serverTime = ServerTimeUtils.getServerTime();
        if (serverTime <= 0) {
            serverTime = System.currentTimeMillis();
        }
        long regDate = getRegTime(gameInfo);
        if (regDate <= 0) {
            // An unknown registration time is placed just after now, so the age comes out as 0
            // instead of a huge value.
            regDate = serverTime + 1;
        }
        // Elapsed milliseconds are divided by a 365-day year; the float factor keeps the product
        // from overflowing int. For example, 730 days gives 2.0.
        return serverTime > regDate ? (serverTime - regDate) * 1.0f / (365 * 24 * 60 * 60 * 1000f) : 0.0f;
    }

    private static float getWinRate(HistoryGameInfo gameInfo) {
        if (null != gameInfo) {
            int winCnt = NumberUtils.toInt(gameInfo.win_cnt);
            // The denominator is wins plus draws plus losses. With 30 wins, 5 draws and 15 losses
            // the result is 60.0; with no games it is 0.
            int allCnt = winCnt + NumberUtils.toInt(gameInfo.draw_cnt) + NumberUtils.toInt(gameInfo.lose_cnt);
            if (allCnt > 0) {
                return winCnt * 100.0f / allCnt;
            }
        }
        return 0;
    }

    private static int getKillCount(HistoryGameInfo gameInfo) {
        int result = 0;
        if (null != gameInfo) {
            result = NumberUtils.toInt(gameInfo.enemy_kill_cnt);
        }
        return result;
    }

    private static float getKillDeathRatio(HistoryGameInfo gameInfo) {
        float ret = 0;
        if (null != gameInfo) {
            int killCnt = NumberUtils.toInt(gameInfo.enemy_kill_cnt);
            int deathCnt = NumberUtils.toInt(gameInfo.death_cnt);
            // With zero deaths the kill count itself is the ratio: 12 kills and 0 deaths show
            // "12.00", and 12 kills with 8 deaths show "1.50".
            ret = (deathCnt > 0 ? killCnt * 1.0f / deathCnt : killCnt * 1.0f / 1);
        }
        return ret;
    }

    private void bindWinStreak(ViewHolder holder, boolean refresh) {
        ImageView icon = (ImageView) holder.findView(R.id.consecutive_win_count_view);
        // Badge tiers are 3, 5 and 10 wins, with the highest tier reached chosen. A run of 7 shows
        // the 5-win icon, and a run below 3 hides the badge.
        icon.setVisibility(consecutiveWins >= 3 ? View.VISIBLE : View.GONE);
        if (consecutiveWins >= 10) {
            icon.setImageResource(R.drawable.icon_battle_flow_win_10);
        } else if (consecutiveWins >= 5) {
            icon.setImageResource(R.drawable.icon_battle_flow_win_5);
        } else if (consecutiveWins >= 3) {
            icon.setImageResource(R.drawable.icon_battle_flow_win_3);
        }
    }

    private void bindTodayExp(ViewHolder holder, boolean refresh) {
        TextView todayExpView = (TextView) holder.findView(R.id.tv_toady_exp_value);
        if (expInfo == null) {
            todayExpView.setText("+0");
        } else {
            // Today's experience is always prefixed with a plus sign; a missing value shows "+0".
            todayExpView.setText("+" + expInfo.todayExp);
        }
    }

    private void bindGunAge(ViewHolder holder, boolean refresh) {
        float gunAge = getGunAgeYears(gameInfo);
        holder.setText(R.id.gun_age_view, String.format(Locale.getDefault(), "%.1f", gunAge));

        SpecialFontTextView gunAgeView = (SpecialFontTextView) holder.findView(R.id.gun_age_view);
        // The cast requires gun_age_view's parent to be a FrameLayout.
        FrameLayout.LayoutParams linearparams = (FrameLayout.LayoutParams) gunAgeView.getLayoutParams();
        // Three tiers: 7 years or more, 4 up to 7, and below 4. The lowest tier uses a different
        // text colour and a larger top margin (10dp instead of 6dp).
        if (gunAge >= 7) {
            gunAgeView.setTextColor(getContext().getResources().getColor(R.color.common_color_12));
            gunAgeView.setBackgroundResource(R.drawable.gun_age_01);
            linearparams.topMargin = DisplayUtils.dp2px(context, 6);
        } else if (gunAge >= 4 && gunAge < 7) {
            gunAgeView.setTextColor(getContext().getResources().getColor(R.color.common_color_12));
            gunAgeView.setBackgroundResource(R.drawable.gun_age_02);
            linearparams.topMargin = DisplayUtils.dp2px(context, 6);
        } else {
            gunAgeView.setTextColor(getContext().getResources().getColor(R.color.common_color_1));
            gunAgeView.setBackgroundResource(R.drawable.gun_age_03);
            linearparams.topMargin = DisplayUtils.dp2px(context, 10);
        }
        // The params are set again so the changed top margin takes effect.
        gunAgeView.setLayoutParams(linearparams);
    }

    private boolean isListEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    public void setShowAllBattles(boolean showAllBattles) {
        this.showAllBattles = showAllBattles;
        refresh();
    }

    private void bindFooter(ViewHolder holder) {
        // An empty list hides the whole footer, whatever showAllBattles holds.
        holder.setVisibility(getSectionFooterContainerId(), (isListEmpty() ? View.GONE : View.VISIBLE));

        TextView footerTextView = (TextView) holder.findView(R.id.see_all_text_view);
        // Without showAllBattles the footer becomes plain grey text with no arrow, and its
        // container is disabled so it cannot be tapped.
        if (!showAllBattles) {
            footerTextView.setText("没有更多的战绩流水");
            footerTextView.setTextColor(getContext().getResources().getColor(R.color.common_color_2));
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.findView(R.id.section_footer_container_view).setEnabled(false);
        } else {
            footerTextView.setText("查看全部战绩");
            footerTextView.setTextColor(getContext().getResources().getColor(R.color.common_color_4));
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getContext().getResources().getDrawable(R.drawable.double_arrow_orange), null);
            holder.findView(R.id.section_footer_container_view).setEnabled(true);
        }
    }
}
