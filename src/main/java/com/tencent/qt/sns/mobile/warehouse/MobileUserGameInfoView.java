/*
 * Shows three game figures in one horizontal row: money, diamonds and master points. Both
 * constructors inflate the layout into the view itself and bind the text fields. setGameInfo can
 * therefore be called right after construction, and it formats each Integer through
 * NumberUtils.format.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;

public class MobileUserGameInfoView extends LinearLayout {

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    @BindView(R.id.tv_master_point)
    TextView tvMasterPoint;


    public MobileUserGameInfoView(Context context) {
        super(context);
        init();
    }

    public MobileUserGameInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {


        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the views bound next are its own children.
        inflate(getContext(), R.layout.mobile_user_game_info_view, this);
        setOrientation(HORIZONTAL);
        ButterKnife.bind(this, this);
    }

    public void setGameInfo(Integer money, Integer diamond,Integer masterPoint) {

        tvMoney.setText(NumberUtils.format(money));
        tvDiamond.setText(NumberUtils.format(diamond));
        tvMasterPoint.setText(NumberUtils.format(masterPoint));
    }
}
