/*
 * Shows a fixed empty-state message in place of content. The inflated layout is handed to a
 * StatePanel that shows the black_tips string, and nothing else in the fragment changes it.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.information.StatePanel;

public class BlackFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params set on the root of black_fragment are not
        // applied.
        View view = inflater.inflate(R.layout.black_fragment, null);
        StatePanel statePanel = new StatePanel(getActivity(), (LinearLayout) view.findViewById(R.id.tips_layout), (View) view.findViewById(R.id.content_layout));
        statePanel.showEmpty(GameConfig.getInstance().getContext().getString(R.string.black_tips), false);
        return view;
    }
}
