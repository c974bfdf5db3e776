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

    @BindView
    ProgressBar winRate_progress;
    @BindView
    TextView tv_total_play_count;
    @BindView
    TextView tv_win_rate;
    @BindView
    TextView tv_kd;
    @BindView
    TextView tv_battle_headshot_rate;
    @BindView
    TextView tv_grenade_kill;
    @BindView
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
