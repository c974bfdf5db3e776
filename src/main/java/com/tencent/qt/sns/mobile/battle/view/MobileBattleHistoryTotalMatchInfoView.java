package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.sns.AppResources;

public class MobileBattleHistoryTotalMatchInfoView extends LinearLayout {

    @BindView(AppResources.Id.winRate_progress)
    ProgressBar winRate_progress;
    @BindView(AppResources.Id.tv_total_play_count)
    TextView tv_total_play_count;
    @BindView(AppResources.Id.tv_win_rate)
    TextView tv_win_rate;
    @BindView(AppResources.Id.tv_kd)
    TextView tv_kd;
    @BindView(AppResources.Id.tv_battle_headshot_rate)
    TextView tv_battle_headshot_rate;
    @BindView(AppResources.Id.tv_grenade_kill)
    TextView tv_grenade_kill;
    @BindView(AppResources.Id.tv_knife_kill)
    TextView tv_knife_kill;

    /**
     * The only constructor takes an AttributeSet, the signature used when inflating from layout
     * XML.
     */
    public MobileBattleHistoryTotalMatchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, AppResources.Layout2.mobile_battle_history_total_match_info_view, this);
        setBackgroundColor(getResources().getColor(AppResources.Color2.white));
        setOrientation(VERTICAL);

        // Binds after inflate so the seven child ids can be found.
        ButterKnife.bind(this, this);
    }
}
