package com.tencent.gamehelper.view.pagerindicator;

import android.view.View;

/**
 * A pager adapter that builds its own tab views.
 */
public interface TabViewProvider {
    View createTabView(int position);

    int getTabCount();
}
