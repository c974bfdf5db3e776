/*
 * Shows four of the day's match results in one horizontal white row: composite score, ladder score
 * change, gold coins and experience. Each constructor runs init, which inflates the row's layout
 * into this view, adds vertical padding and then binds the four text fields. setScores writes the
 * values. It marks positive deltas with a plus sign but shows the composite score unsigned.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;

public class MobileBattleUserTodayMatchInfoView extends LinearLayout {
    @BindView(R.id.tv_composite_score)
    TextView tv_composite_score;
    @BindView(R.id.tv_ladder_match_score)
    TextView tv_ladder_match_score;
    @BindView(R.id.tv_gold_coin)
    TextView tv_gold_coin;
    @BindView(R.id.tv_experience)
    TextView tv_experience;

    public MobileBattleUserTodayMatchInfoView(Context context) {
        super(context);
        init();
    }

    public MobileBattleUserTodayMatchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because the bound ids only exist once the
        // layout has been added as children.
        inflate(getContext(), R.layout.mobile_battle_user_today_match_info_view, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(HORIZONTAL);

        // The padding is 13dp converted to pixels for the current screen density, used for both
        // top and bottom.
        int padding_v = DisplayUtils.dipToPx(getContext(), 13.0f);

        setPadding(0, padding_v, 0, padding_v);
        ButterKnife.bind(this, this);

    }




    /**
     * Takes boxed Integers so callers can pass absent values, which NumberUtils turns into text or
     * an int. The composite score is shown as given, while the other three get a sign prefix.
     */
    public void setScores(Integer composite_score, Integer ladder_match_score, Integer gold_coin, Integer experience){
        tv_composite_score.setText(NumberUtils.toText(composite_score));

        int _ladder_match_score = NumberUtils.toInt(ladder_match_score);
        int _gold_coin = NumberUtils.toInt(gold_coin);
        int _experience = NumberUtils.toInt(experience);

        // Only strictly positive values gain a plus: 5 shows as "+5", 0 as "0", and -3 as "-3",
        // since %d already prints the minus sign.
        if(_ladder_match_score > 0){
            tv_ladder_match_score.setText(String.format("+%d", _ladder_match_score));
        }else {
            tv_ladder_match_score.setText(String.format("%d", _ladder_match_score));
        }
        if(_gold_coin > 0){
            tv_gold_coin.setText(String.format("+%d", _gold_coin));
        }else {
            tv_gold_coin.setText(String.format("%d", _gold_coin));
        }

        if(_experience > 0){
            tv_experience.setText(String.format("+%d", _experience));
        }else {
            tv_experience.setText(String.format("%d", _experience));
        }
    }
}
