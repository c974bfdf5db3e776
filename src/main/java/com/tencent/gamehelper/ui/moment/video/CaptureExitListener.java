package com.tencent.gamehelper.ui.moment.video;

/**
 * The user left the capture screen with the back button.
 */
public interface CaptureExitListener {
    void onExit();
}
