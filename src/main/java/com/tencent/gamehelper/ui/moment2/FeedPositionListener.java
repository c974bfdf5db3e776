/*
 * Callback interface that reports a changed int position.
 */
package com.tencent.gamehelper.ui.moment2;

public interface FeedPositionListener {
    public void onPositionChanged(int position);
}
