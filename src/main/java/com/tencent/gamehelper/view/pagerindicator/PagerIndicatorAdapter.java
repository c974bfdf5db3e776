package com.tencent.gamehelper.view.pagerindicator;

/**
 * A pager adapter giving each tab an icon left of its title; 0 means none.
 */
public interface PagerIndicatorAdapter {
    int getTabIconResId(int position);

    int getCount();
}
