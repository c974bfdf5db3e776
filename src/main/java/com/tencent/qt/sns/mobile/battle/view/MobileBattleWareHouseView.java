/*
 * A framed card that inflates its own layout, applies the shared item background and binds three
 * text fields for money, collect points and diamonds. It can only be created with a context and
 * attributes, as when it is declared in XML.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.sns.R;

public class MobileBattleWareHouseView extends FrameLayout {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_collect_point)
    TextView tvCollectPoint;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    public MobileBattleWareHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mobile_battle_ware_house_view, this);
        setBackgroundResource(R.drawable.common_item_bg);
        // Binding runs after inflation so the three ids can be found among the children just
        // added.
        ButterKnife.bind(this, this);
    }
}
