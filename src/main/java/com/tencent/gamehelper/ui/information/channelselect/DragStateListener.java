/*
 * Callbacks a view holder gets when dragging it begins and ends.
 */
package com.tencent.gamehelper.ui.information.channelselect;

public interface DragStateListener {
    void onDragStart();
    void onDragEnd();
}
