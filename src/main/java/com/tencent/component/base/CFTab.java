/*
 * Holds a tab's indicator view and name text view, which CFTab_ViewBinding fills through
 * ButterKnife.
 */
package com.tencent.component.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.gamehelper.R;

public class CFTab {
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.name_view)
    TextView nameView;
}
