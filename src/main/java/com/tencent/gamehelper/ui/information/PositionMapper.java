package com.tencent.gamehelper.ui.information;

/**
 * A looping pager's adapter: maps a pager position onto its indicator dot; getIndicatorCount gives
 * the number of dots.
 */
public interface PositionMapper {
    int getIndicatorPosition(int position);
    int getIndicatorCount();
}
