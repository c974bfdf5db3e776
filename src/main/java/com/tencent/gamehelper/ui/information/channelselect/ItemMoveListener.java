/*
 * Receives the from and to adapter positions of each drag step.
 */
package com.tencent.gamehelper.ui.information.channelselect;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
