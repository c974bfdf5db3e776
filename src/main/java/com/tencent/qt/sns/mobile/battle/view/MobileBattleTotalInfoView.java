/*
 * Inflates a horizontal row with a title image, three title and value text pairs, a red point view
 * and a right arrow, and binds them for callers to fill. No text or image is set here.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

//数据总览
public class MobileBattleTotalInfoView extends LinearLayout {

    @BindView(R.id.iv_title)
    ImageView iv_title;

    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.tv_value_1)
    TextView tv_value_1;

    @BindView(R.id.tv_title_2)
    TextView tv_title_2;
    @BindView(R.id.tv_value_2)
    TextView tv_value_2;

    @BindView(R.id.tv_title_3)
    TextView tv_title_3;
    @BindView(R.id.tv_value_3)
    TextView tv_value_3;

    @BindView(R.id.red_point_view)
    View red_point_view;

    @BindView(R.id.right_arrow)
    ImageView right_arrow;

    /**
     * This view has a single constructor, which takes XML attributes.
     */
    public MobileBattleTotalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mobile_battle_total_info_view, this);
        setBackgroundResource(R.drawable.common_item_bg);
        setOrientation(HORIZONTAL);
        int padding = DisplayUtils.dipToPx(getContext(), 12);
        // The padding is 12dp above and below and none at the sides.
        setPadding(0, padding, 0, padding);

        // Binding follows inflation, so the fields resolve against the children just added.
        ButterKnife.bind(this, this);
    }
}
