// Stand-in for the Tencent ttpic camera SDK CameraUpdateListener.
package com.tencent.ttpic.camerabase;

public interface CameraUpdateListener {
    void onSuccess(String okMsg);

    void onFailed(String errorMsg);
}
