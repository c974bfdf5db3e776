/*
 * Subclasses BaseContentFragment with an empty initViews implementation.
 */
package com.tencent.gamehelper.ui.league;

import com.tencent.gamehelper.ui.main.BaseContentFragment;

public class LeagueBaseFragment extends BaseContentFragment {
    @Override
    public void initViews() {
    }
}
