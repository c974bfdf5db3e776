/*
 * Builds a white, horizontal two-column row with a title and a value on each side by inflating a
 * layout and binding its four text views through ButterKnife. Only the attribute-set constructor
 * exists, so the view is meant to be declared in XML layouts.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;

public class MobileBattleByTypeStaticView  extends LinearLayout {

    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.tv_right_value)
    TextView tv_right_value;
    @BindView(R.id.tv_left_value)
    TextView tv_left_value;
    @BindView(R.id.tv_left_title)
    TextView tv_left_title;

    public MobileBattleByTypeStaticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Shares its layout resource with MobileBattleByTypeTopView, so both views bind the same
        // ids.
        inflate(getContext(), R.layout.mobile_battle_by_type_top_view, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(LinearLayout.HORIZONTAL);
        ButterKnife.bind(this, this);
    }
}
