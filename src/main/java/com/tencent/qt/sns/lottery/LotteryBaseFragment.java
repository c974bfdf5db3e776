/*
 * Base class for the lottery tab fragments. It calls the clearChildFragmentManager hook after the
 * layout is inflated, and subclasses must implement updateRole so the activity can push the
 * selected role.
 */
package com.tencent.qt.sns.lottery;

import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.qt.sns.zone.GameRole;

public abstract class LotteryBaseFragment extends CFLazyTabFragment {
    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        clearChildFragmentManager();
    }

    // Hook for subclasses; does nothing by default.
    protected void clearChildFragmentManager() {
    }

    protected GameRole role;

    public abstract void updateRole(GameRole role);
}
