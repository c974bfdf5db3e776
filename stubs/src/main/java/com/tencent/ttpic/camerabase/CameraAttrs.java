// Stand-in for the Tencent ttpic camera SDK CameraAttrs: per-device camera quirks. The quirk list comes from
// Tencent's servers, which this stand-in cannot reach, so no device has quirks (flags false, rotations -1).
package com.tencent.ttpic.camerabase;

import android.content.Context;
import android.hardware.Camera;

public class CameraAttrs {
    private static final CameraAttrs INSTANCE = new CameraAttrs();

    public boolean readCamNumException;
    public boolean disableFrontCamera;
    public boolean disableFocusMode;
    public boolean disableFocusModeContinuousPicture;
    public boolean disableBackFlashMode;
    public boolean backFlashModeException;
    public boolean backFlashNoOn;
    public boolean backFlashNoAuto;
    public int int_frontCamRotate0 = -1;
    public int int_frontCamRotate90 = -1;
    public int int_frontCamRotate180 = -1;
    public int int_frontCamRotate270 = -1;
    public int int_backCamRotate0 = -1;
    public int int_backCamRotate90 = -1;
    public int int_backCamRotate180 = -1;
    public int int_backCamRotate270 = -1;
    public int int_frontExifRotate0 = -1;
    public int int_frontExifRotate90 = -1;
    public int int_frontExifRotate180 = -1;
    public int int_frontExifRotate270 = -1;
    public int int_backExifRotate0 = -1;
    public int int_backExifRotate90 = -1;
    public int int_backExifRotate180 = -1;
    public int int_backExifRotate270 = -1;

    public static CameraAttrs getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key) {
    }

    public void checkOnlineUpdate(String url, CameraUpdateListener listener) {
        listener.onFailed("camera quirk list not reachable");
    }

    /** No device-specific fast-capture settings are known, so the parameters are left as they are. */
    public boolean updateCameraParametersFastCapture(Camera.Parameters parameters, boolean frontCamera) {
        return false;
    }
}
