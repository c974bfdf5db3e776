/*
 * Lays out a white vertical block of overall match totals: a win-rate progress bar, plus text
 * views for play count, win rate, kill/death ratio, headshot rate, grenade kills and knife kills.
 * These are bound by id after inflation.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;

public class MobileBattleHistoryTotalMatchInfoView extends LinearLayout {

    @BindView(R.id.winRate_progress)
    ProgressBar winRate_progress;
    @BindView(R.id.tv_total_play_count)
    TextView tv_total_play_count;
    @BindView(R.id.tv_win_rate)
    TextView tv_win_rate;
    @BindView(R.id.tv_kd)
    TextView tv_kd;
    @BindView(R.id.tv_battle_headshot_rate)
    TextView tv_battle_headshot_rate;
    @BindView(R.id.tv_grenade_kill)
    TextView tv_grenade_kill;
    @BindView(R.id.tv_knife_kill)
    TextView tv_knife_kill;

    /**
     * Only this attribute-taking constructor exists, so the view must be built with an
     * AttributeSet, as when inflated from XML.
     */
    public MobileBattleHistoryTotalMatchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.mobile_battle_history_total_match_info_view, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(VERTICAL);

        ButterKnife.bind(this, this);
    }
}
