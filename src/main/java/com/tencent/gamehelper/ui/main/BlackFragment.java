package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.information.StatePanel;

public class BlackFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout params of the root view in the layout are not
        // applied.
        View view = inflater.inflate(AppResources.LayoutIds.black_fragment, null);
        // The tips layout must be a LinearLayout, because the cast fails otherwise.
        StatePanel statePanel = new StatePanel(getActivity(), (LinearLayout) view.findViewById(AppResources.IdRes2.tips_layout), (View) view.findViewById(AppResources.IdRes2.content_layout));
        // The tip text is read through the GameConfig context, not the fragment's own.
        statePanel.showEmpty(GameConfig.getInstance().getContext().getString(AppResources.StringRes.black_tips), false);
        return view;
    }
}
