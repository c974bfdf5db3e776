// Stand-in for the modified Android-PullToRefresh copy's LoadingLayoutProxy: passes settings on to several loading layouts.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class LoadingLayoutProxy implements ILoadingLayout {

    private final Set<LoadingLayout> layouts = new LinkedHashSet<>();

    void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }
}
