/*
 * Displays four per-gun statistics in a white horizontal row with 13dp of top and bottom padding:
 * kills, kill/death ratio, hit rate and headshot rate. showRankInfo formats these from a
 * GunsRankInfo and leaves the old text in place when given null.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.GunsRankInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

public class MobileBattleGunMatchInfoView extends LinearLayout {

    @BindView(R.id.tv_kill)
    TextView tv_kill;
    @BindView(R.id.tv_kd)
    TextView tv_kd;
    @BindView(R.id.tv_hit_rate)
    TextView tv_hit_rate;
    @BindView(R.id.tv_head_shoot_rate)
    TextView tv_head_shoot_rate;

    public MobileBattleGunMatchInfoView(Context context) {
        super(context);
        initView();
    }

    public MobileBattleGunMatchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mobile_battle_gun_match_info_view, this);
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        setOrientation(HORIZONTAL);

        int padding = DisplayUtils.dp2px(getContext(), 13.0F);
        setPadding(0, padding, 0, padding);
        // Binding runs after inflate so the four text views already exist as children of this
        // layout.
        ButterKnife.bind(this, this);
    }

    public void showRankInfo(GunsRankInfo rankInfo) {
        if (rankInfo != null) {
            tv_kill.setText(NumberUtils.toText(rankInfo.kill));
            // Rates are fractions scaled to a percent with two decimals, so 0.256 becomes 25.60%.
            tv_head_shoot_rate.setText(String.format("%.2f%%", NumberUtils.unbox(rankInfo.head_shoot_rate)*100));
            tv_hit_rate.setText(String.format("%.2f%%", NumberUtils.unbox(rankInfo.hit_rate)*100));
            // The ratio is shown unscaled, so 1.5 becomes 1.50.
            tv_kd.setText(String.format("%.2f", NumberUtils.unbox(rankInfo.k_d)));
        }
    }
}
