package com.tencent.component.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qt.sns.AppResources;

/**
 * Butter Knife fills these fields through CFTab_ViewBinding.
 */
public class CFTab {
    @BindView(AppResources.Id.indicator_view)
    View indicatorView;
    @BindView(AppResources.Id.name_view)
    TextView nameView;
}
