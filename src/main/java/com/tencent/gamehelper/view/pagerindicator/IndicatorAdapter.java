package com.tencent.gamehelper.view.pagerindicator;

/**
 * A pager adapter giving each tab an icon right of its title (a badge); 0 means none.
 */
public interface IndicatorAdapter {
    int getTabRightIconResId(int position);
}
