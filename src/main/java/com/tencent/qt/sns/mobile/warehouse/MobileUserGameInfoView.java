package com.tencent.qt.sns.mobile.warehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.sns.AppResources;

/**
 * Horizontal row showing the money, diamond and master point values.
 */
public class MobileUserGameInfoView extends LinearLayout {

    @BindView(AppResources.Id.tv_money)
    TextView tvMoney;

    @BindView(AppResources.Id.tv_diamond)
    TextView tvDiamond;

    @BindView(AppResources.Id.tv_master_point)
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


        // The layout is inflated into this view, so binding must come after inflation for the text
        // views to be found.
        inflate(getContext(), AppResources.Layout2.mobile_user_game_info_view, this);
        setOrientation(HORIZONTAL);
        ButterKnife.bind(this, this);
    }

    /**
     * Each value goes through NumberUtils.format before display.
     */
    public void setGameInfo(Integer money, Integer diamond,Integer masterPoint) {

        tvMoney.setText(NumberUtils.format(money));
        tvDiamond.setText(NumberUtils.format(diamond));
        tvMasterPoint.setText(NumberUtils.format(masterPoint));
    }
}
