package com.tencent.gamehelper.ui.information;

/**
 * Converts a position into another index; getCount gives the number of positions.
 */
public interface PositionMapper {
    int mapPosition(int position);
    int getCount();
}
