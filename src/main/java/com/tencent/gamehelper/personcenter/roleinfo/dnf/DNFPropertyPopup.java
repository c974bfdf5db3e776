/*
 * Popup that shows three asset amounts. update stores the amounts and either shows them as
 * auto-increasing numbers or masks all three as "****". Tapping outside is enabled through
 * outside-touch mode plus a non-null background.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.gamehelper.R;
import com.tencent.wg.textview.AutoIncreTextView;

/**
 * 资产详情
 */
public class DNFPropertyPopup extends PopupWindow {
    private View contentView;
    /**
     * These hold the amounts from the last update call; they are kept even when the display is
     * masked.
     */
    private int points = 0;
    private int coins = 0;
    private int insteadCoins = 0;

    private AutoIncreTextView pointsView; // 点券
    private AutoIncreTextView coinsView; // 代币
    private AutoIncreTextView insteadCoinsView; // 代金券

    public DNFPropertyPopup(Context context) {
        // The layout is inflated with no parent because a PopupWindow hosts its own content view.
        contentView = LayoutInflater.from(context).inflate(R.layout.dnf_pop_property_layout, null);
        setContentView(contentView);

        pointsView = (AutoIncreTextView)contentView.findViewById(R.id.tv_points_num);
        coinsView = (AutoIncreTextView)contentView.findViewById(R.id.tv_coins_num);
        insteadCoinsView = (AutoIncreTextView)contentView.findViewById(R.id.tv_insteadcoins_num);

        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable()); // 背景不为null才能点击外部
    }

    /**
     * 自动增长数据
     * @param canVisable 是否显示数值，否则显示****
     */
    public void update(int points, int coins, int insteadCoins, boolean canVisable) {
        // The amounts are stored before the visibility check. For example, update(1200, 30, 5,
        // true) shows 1200, 30 and 5. update(1200, 30, 5, false) shows "****" three times, but the
        // fields still hold 1200, 30 and 5.
        this.points = points;
        this.coins = coins;
        this.insteadCoins = insteadCoins;

        if (canVisable) {
            if (pointsView != null) {
                // Auto-increase is turned on before each setText, so the number is set with that
                // mode active. The masked branch never turns it on.
                pointsView.enableAutoIncrease();
                pointsView.setText(String.valueOf(this.points));
            }

            if (coinsView != null) {
                coinsView.enableAutoIncrease();
                coinsView.setText(String.valueOf(this.coins));
            }

            if (insteadCoinsView != null) {
                insteadCoinsView.enableAutoIncrease();
                insteadCoinsView.setText(String.valueOf(this.insteadCoins));
            }
        } else {
            if (pointsView != null) {
                pointsView.setText("****");
            }

            if (coinsView != null) {
                coinsView.setText("****");
            }

            if (insteadCoinsView != null) {
                insteadCoinsView.setText("****");
            }
        }
    }
}
