/*
 * Renders a header card with a label, a rank drawn as "rank /total", a season score and a medal
 * icon picked by rank band. setSummary and setSeasonScore store their value and call refresh(),
 * and onBind reads the current fields on every bind. The summary field is never null, because the
 * initializer and setSummary both fall back to an empty Summary with rank 0 and total 0.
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
import com.tencent.gamehelper.R;

public class BattleHeaderItem extends ViewHolderAdapter {

    /**
     * Holds the rank, label and total shown in the header. The fields are public, so edits made
     * after setSummary appear only on the next bind.
     */
    public static class Summary {
        public String label = "";
        public int rank;
        public int total = 30;

        public Summary(int rank, String label, int total) {
            this.rank = rank;
            this.label = label;
            this.total = total;
        }
    }

    private BattleHeaderItem.Summary summary = new BattleHeaderItem.Summary(0, "", 0);

    public void setSummary(BattleHeaderItem.Summary summary) {
        this.summary = summary != null ? summary : new BattleHeaderItem.Summary(0, "", 0);
        refresh();
    }

    public int seasonScore;

    public void setSeasonScore(int seasonScore) {
        this.seasonScore = seasonScore;
        refresh();
    }

    public BattleHeaderItem(Context context) {
        super(context, R.layout.layout_pc_shahai_battle_header);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isLastItemInSection) {
        holder.setText(R.id.tv_desc, summary.label + " ");
        holder.setText(R.id.tv_rank, buildRankText());
        holder.setText(R.id.tv_season_score, NumberUtils.toText(seasonScore));
        bindMedal(holder);
    }

    // medal shown only for ranks up to 30
    private void bindMedal(ViewHolder holder) {
        // Ranks of 0 or below mean no rank and show no medal.
        holder.setVisibility(R.id.iv_icon, summary.rank >= 1 && summary.rank <= 30 ? View.VISIBLE : View.GONE);

        // Rank 1 uses survival_medal_ha, 2 to 5 survival_medal_xi, 6 to 25 survival_medal_hei and
        // 26 to 30 survival_medal_he. Above 30 no image is set and the icon stays hidden.
        if (summary.rank == 1) {
            holder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_ha);
        } else if (summary.rank <= 5) {
            holder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_xi);
        } else if (summary.rank <= 25) {
            holder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_hei);
        } else if (summary.rank <= 30) {
            holder.setImageResource(R.id.iv_icon, R.drawable.survival_medal_he);
        }
    }

    /**
     * For rank 3 of 30 the text is "3 /30": the span 1..5 over " /30" is drawn at half size, and
     * the span 0..1 over "3" gets common_color_25. Both offsets come from the two strings'
     * lengths, so multi-digit ranks shift them.
     */
    private SpannableStringBuilder buildRankText() {
        String rankStr = NumberUtils.toText(summary.rank);
        String totalStr = " /" + NumberUtils.toText(summary.total);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(rankStr);
        builder.append(totalStr);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
        builder.setSpan(relativeSizeSpan, rankStr.length(), rankStr.length() + totalStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_color_25));
        builder.setSpan(colorSpan, 0,
                rankStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
