/*
 * Shows two labelled numbers in one horizontal row; both constructors run the same init, so the
 * text views exist before any caller reaches setPoints.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qt.sns.R;

/**
 * Horizontal row showing the role's CF points and game points (GP) above the warehouse tabs.
 */
public class MyUserGameInfoView extends LinearLayout {

    private TextView tvCfPoint;
    private TextView tvGpPoint;

    public MyUserGameInfoView(Context context) {
        super(context);
        init();
    }

    public MyUserGameInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the row's layout into this view itself, then looks up the two labels inside it;
     * setPoints depends on these lookups having run.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.my_user_game_info_view, this);
        tvCfPoint = (TextView) findViewById(R.id.tv_cf_point);
        tvGpPoint = (TextView) findViewById(R.id.tv_gp_point);
    }

    /**
     * Writes each number after its fixed label, for example setPoints(1200, 35) shows "CF点：1200"
     * and "GP：35".
     */
    public void setPoints(int cfPoint, int gamePoint) {
        tvCfPoint.setText("CF点：" + cfPoint);
        tvGpPoint.setText("GP：" + gamePoint);
    }
}
