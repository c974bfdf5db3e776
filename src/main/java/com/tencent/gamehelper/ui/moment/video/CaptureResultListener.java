/*
 * Callbacks fired when the user taps retake or confirm after a capture.
 */
package com.tencent.gamehelper.ui.moment.video;

public interface CaptureResultListener {
    void onRetake();
    void onConfirm();
}
