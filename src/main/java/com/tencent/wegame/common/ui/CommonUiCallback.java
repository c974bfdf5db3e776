package com.tencent.wegame.common.ui;

/**
 * A page its host can ask to scroll back to the top, e.g. when its tab is tapped again.
 */
public interface CommonUiCallback {
    void scrollToTop();
}
