/*
 * Binds the header of a survival-mode result: placement out of the team count, season score with
 * its change, a description, and a medal for top-20 placements. All values come from one RankInfo,
 * which setRankInfo swaps in before calling refresh so that onBind redraws. Both number lines are
 * SpannableStringBuilders whose secondary part is shown at half size, with separate coloring.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.utils.StringUtils;

/**
 * 生存模式战绩头部：名次、赛季分与描述
 */
public class SurvivalHeaderSection extends ViewHolderAdapter {

    /**
     * Starts as an all-zero info with an empty description so onBind can run before any
     * setRankInfo call.
     */
    private RankInfo rankInfo = new RankInfo(0, 0, "", 0, 0);

    public SurvivalHeaderSection(Context context) {
        super(context, R.layout.layout_mobile_battle_survival_header);
    }

    public void setRankInfo(RankInfo rankInfo) {
        // A null argument falls back to the same all-zero default.
        this.rankInfo = rankInfo != null ? rankInfo : new RankInfo(0, 0, "", 0, 0);
        refresh();
    }

    @Override
    protected void onBind(ViewHolder viewHolder, boolean lastRow) {
        viewHolder.setText(R.id.tv_rank, buildRankText());
        viewHolder.setText(R.id.tv_season_score, buildScoreDiff(rankInfo.seasonScore, rankInfo.scoreChange));
        viewHolder.setText(R.id.tv_desc, rankInfo.desc + " ");
        bindMedalIcon(viewHolder);
    }

    private void bindMedalIcon(ViewHolder viewHolder) {
        // The medal view is visible only for placements 1 through 20.
        viewHolder.setVisibility(R.id.iv_icon, rankInfo.rank > 0 && rankInfo.rank <= 20 ? View.VISIBLE : View.GONE);
        // Ranks 1 and 2 have their own medals; 3–5, 6–10 and 11–20 each share one medal per band.
        if (rankInfo.rank == 1) {
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_champion);
        } else if (rankInfo.rank == 2) {
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_second);
        } else if (rankInfo.rank <= 5) {
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_top5);
        } else if (rankInfo.rank <= 10) {
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_top10);
        } else if (rankInfo.rank <= 20) {
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_top20);
        }
    }

    /**
     * For rank 3 of 100 the text is "3 /100", with " /100" at half size and "3" in the highlight
     * color.
     */
    private SpannableStringBuilder buildRankText() {
        String rankNum = NumberUtils.toText(rankInfo.rank);
        String totalNum = " /" + NumberUtils.toText(rankInfo.totalPlayers);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(rankNum);
        ssb.append(totalNum);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        ssb.setSpan(sizeSpan, rankNum.length(), rankNum.length() + totalNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_color_25)),
                0, rankNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * The large number is the score before the change: seasonScore 1200 with scoreChange 35 shows
     * "1165 +35". A negative change gets a space but no plus sign and a different color, and a
     * zero change shows only the score.
     */
    private SpannableStringBuilder buildScoreDiff(int seasonScore, int scoreChange) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // 赛季分
        ssb.append(NumberUtils.toText(seasonScore - scoreChange));

        // 分数变化
        int start = ssb.length();
        if (scoreChange != 0) {
            // The highlight color is used for gains; losses switch to common_color_8.
            int _c = context.getResources().getColor(R.color.common_color_25);
            if (scoreChange > 0) {
                ssb.append(" +");
            } else {
                ssb.append(" ");
                _c = context.getResources().getColor(R.color.common_color_8);
            }
            ssb.append(NumberUtils.toText(scoreChange));

            int end = ssb.length();
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
            // Both spans cover only the change text, from start to the end of the string.
            ssb.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(_c);
            ssb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Plain data holder whose public fields onBind reads directly.
     */
    public static class RankInfo {
        public int rank; // 名次
        public int totalPlayers; // 总队伍数
        public String desc = ""; // 描述
        public int seasonScore; // 赛季分
        public int scoreChange; // 赛季分变化

        public RankInfo(int rank, int totalPlayers, String desc, int seasonScore, int scoreChange) {
            this.rank = rank;
            this.totalPlayers = totalPlayers;
            this.desc = desc;
            this.seasonScore = seasonScore;
            this.scoreChange = scoreChange;
        }

        /**
         * Copies a group member's placement, team count, recommendation text and season scores,
         * converting each through NumberUtils or StringUtils.
         */
        public RankInfo(GroupInfo.MemberInfo memberInfo) {
            this.rank = NumberUtils.toInt(memberInfo.rank_in_ds);
            this.totalPlayers = NumberUtils.toInt(memberInfo.teamnum);
            this.desc = StringUtils.toText(memberInfo.rank_recomment);
            this.seasonScore = NumberUtils.toInt(memberInfo.season_score);
            this.scoreChange = NumberUtils.toInt(memberInfo.changed_season_score);
        }
    }
}
