/*
 * Callbacks for a recording session: start, progress, stop with duration, and zoom changes.
 */
package com.tencent.gamehelper.ui.moment.video;

public interface VideoCaptureListener {

    void onCaptureStart();

    void onProgress(long duration);

    void onCaptureStop(long duration);
    
    void onZoomChanged(float percent);

}
