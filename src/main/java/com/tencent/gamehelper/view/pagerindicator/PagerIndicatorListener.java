package com.tencent.gamehelper.view.pagerindicator;

/**
 * A pager adapter telling which tabs show their red dot.
 */
public interface PagerIndicatorListener {
    boolean isTabVisible(int position);
}
