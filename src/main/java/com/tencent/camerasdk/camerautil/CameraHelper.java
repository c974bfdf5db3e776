/*
 * Wraps android.hardware.Camera queries with per-device corrections read from the CameraAttrs
 * singleton and CameraSettings' static flags. Each method takes a raw value (camera count,
 * supported focus or flash modes, current flash mode, sensor or EXIF orientation), applies the
 * matching overrides, and logs the result. The orientation helpers pick an override by camera
 * facing and by the natural orientation bucket 0, 90, 180 or 270. A stored value of -1 means no
 * override. CameraSettings uses getCameraCount and the two supported-mode methods to build its
 * lists.
 */
package com.tencent.camerasdk.camerautil;

import android.hardware.Camera;

import com.tencent.camerasdk.camerastate.CameraSettings;
import com.tencent.common.util.LogUtil;
import com.tencent.ttpic.camerabase.CameraAttrs;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper {

  private static final String TAG = CameraHelper.class.getSimpleName();

  /**
   * Example: the hardware reports 2 cameras but readCamNumException is set, so 1 is returned and
   * CameraSettings lists only id 0.
   */
  public static int getCameraCount() {
    int oriNumOfCamera = Camera.getNumberOfCameras();
    int targetNumOfCamera = oriNumOfCamera;
    if (CameraSettings.cameraCountOverride
        || CameraAttrs.getInstance().readCamNumException
        || CameraAttrs.getInstance().disableFrontCamera) {
      LogUtil.w(TAG, "[getNumberOfCameras] readCamNumWrong || cannotOpenFrontCam");
      targetNumOfCamera = 1;
    }
    LogUtil.e(TAG, "[getNumberOfCameras] return = " + targetNumOfCamera);
    return targetNumOfCamera;
  }

  /**
   * Returns a new empty list when either focus-disable flag is set. Otherwise it returns what
   * getSupportedFocusModes gives, which may be null.
   */
  public static List<String> getSupportedFocusMode(Camera.Parameters parameters) {
    List<String> focusList = new ArrayList<>();
    if (CameraSettings.focusModeDisabled || CameraAttrs.getInstance().disableFocusMode) {
      LogUtil.d(TAG, "[getSupportedFocusMode] disableFocusMode");
      focusList.clear();
    } else {
      if (CameraAttrs.getInstance().disableFocusModeContinuousPicture) {
        LogUtil.d(TAG, "[getSupportedFocusMode] disableFocusModeContinuousPicture");
        focusList = parameters.getSupportedFocusModes();
        // Removes continuous-picture from the list the parameters returned. CameraSettings keeps
        // only auto, so this does not change its result.
        if (focusList != null && focusList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
          focusList.remove(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
      } else {
        focusList = parameters.getSupportedFocusModes();
      }
    }

    LogUtil.e(TAG, "[getSupportedFocusMode] focusList = " + focusList);
    return focusList;
  }

  /**
   * Flags are applied in sequence, and later steps work on the output of earlier ones. Example:
   * with disableBackFlashMode, backFlashModeException and backFlashNoAuto all set, the list is
   * cleared, replaced by [off, on, auto], and then auto is removed, giving [off, on]. The result
   * is null when the parameters report null and no replacement happens.
   */
  public static List<String> getSupportedFlashMode(boolean isFrontCamera, Camera.Parameters parameters) {
    List<String> flashList = parameters.getSupportedFlashModes();
    // A null list is returned as null here. CameraSettings checks for null before filtering.
    if (isFrontCamera || CameraSettings.frontCameraFlag) {
      LogUtil.d(TAG, "[getSupportedFlashMode] isFrontCamera, close flash mode");
      if (flashList != null) {
        flashList.clear();
      }
    } else {
      if (CameraAttrs.getInstance().disableBackFlashMode) {
        LogUtil.d(TAG, "[getSupportedFlashMode] disableBackFlashMode");
        if (flashList != null) {
          flashList.clear();
        }
      }

      // Builds a fixed list that takes the place of the reported one, so any clearing done by
      // disableBackFlashMode above no longer applies.
      if (CameraAttrs.getInstance().backFlashModeException) {
        LogUtil.w(TAG, "[getSupportedFlashMode] readFlashModeException");
        flashList = new ArrayList<>();
        flashList.clear();
        flashList.add(Camera.Parameters.FLASH_MODE_OFF);
        flashList.add(Camera.Parameters.FLASH_MODE_ON);
        flashList.add(Camera.Parameters.FLASH_MODE_AUTO);
      }

      if (CameraAttrs.getInstance().backFlashNoOn) {
        LogUtil.w(TAG, "[getSupportedFlashMode] cannotSetFlashOn");
        if ((flashList != null) && flashList.contains(Camera.Parameters.FLASH_MODE_ON)) {
          flashList.remove(Camera.Parameters.FLASH_MODE_ON);
        }
      }

      if (CameraAttrs.getInstance().backFlashNoAuto) {
        LogUtil.w(TAG, "[getSupportedFlashMode] backFlashNoAuto");
        if ((flashList != null) && flashList.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
          flashList.remove(Camera.Parameters.FLASH_MODE_AUTO);
        }
      }
    }

    LogUtil.e(TAG, "[getSupportedFlashMode] flashList = " + flashList);
    return flashList;
  }

  /**
   * Returns null for a front camera or when back flash is disabled. Only the isFrontCamera
   * argument is checked here, not CameraSettings.frontCameraFlag.
   */
  public static String getFlashMode(boolean isFrontCamera, Camera.Parameters parameters) {
    String flashMode = parameters.getFlashMode();
    if (isFrontCamera) {
      LogUtil.e(TAG, "[getFlashMode] isFrontCamera, close flash");
      flashMode = null;
    } else {
      if (CameraAttrs.getInstance().disableBackFlashMode) {
        LogUtil.e(TAG, "[getFlashMode] disableBackFlashMode");
        flashMode = null;
      }
    }
    LogUtil.e(TAG, "[getFlashMode] return = " + flashMode);
    return flashMode;
  }

  /**
   * Starts from the sensor orientation from Camera.getCameraInfo. For the camera's facing and
   * naturalOrientation, it uses the CameraAttrs value instead unless that value is -1. Example:
   * with a back sensor at 90, naturalOrientation 270 and int_backCamRotate270 = 0, it returns 0;
   * with -1 stored there, it returns 90.
   */
  public static int getCameraOrientation(int cameraId, int naturalOrientation) {
    LogUtil.e(TAG, "[getCameraOrientation] cameraId = " + cameraId + ", naturalOrientation = " + naturalOrientation);
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int orientation = info.orientation;

    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      LogUtil.e(TAG, "is FRONT camera, orientation = " + orientation);
      switch (naturalOrientation) {
        // -1 shares the 0° override. Any naturalOrientation outside -1, 0, 90, 180 and 270 keeps
        // the sensor value.
        case -1:
        case 0:      // 0°
          if (CameraAttrs.getInstance().int_frontCamRotate0 != -1) {
            orientation = CameraAttrs.getInstance().int_frontCamRotate0;
            LogUtil.i(TAG, "reset FRONT Cam frontCamRotate0 = " + orientation);
          }
          break;
        case 90:     // 90°
          if (CameraAttrs.getInstance().int_frontCamRotate90 != -1) {
            orientation = CameraAttrs.getInstance().int_frontCamRotate90;
            LogUtil.i(TAG, "reset FRONT Cam frontCamRotate90 = " + orientation);
          }
          break;
        case 180:    // 180°
          if (CameraAttrs.getInstance().int_frontCamRotate180 != -1) {
            orientation = CameraAttrs.getInstance().int_frontCamRotate180;
            LogUtil.i(TAG, "reset FRONT Cam frontCamRotate180 = " + orientation);
          }
          break;
        case 270:    // 270°
          if (CameraAttrs.getInstance().int_frontCamRotate270 != -1) {
            orientation = CameraAttrs.getInstance().int_frontCamRotate270;
            LogUtil.i(TAG, "reset FRONT Cam frontCamRotate270 = " + orientation);
          }
          break;
        default:
          break;
      }
    } else {
      LogUtil.i(TAG, "is BACK camera, orientation = " + orientation);
      switch (naturalOrientation) {
        // Same bucketing as the front branch, but it reads the back-camera overrides.
        case -1:
        case 0:      // 0°
          if (CameraAttrs.getInstance().int_backCamRotate0 != -1) {
            orientation = CameraAttrs.getInstance().int_backCamRotate0;
            LogUtil.i(TAG, "reset BACK Cam backCamRotate0 = " + orientation);
          }
          break;
        case 90:     // 90°
          if (CameraAttrs.getInstance().int_backCamRotate90 != -1) {
            orientation = CameraAttrs.getInstance().int_backCamRotate90;
            LogUtil.i(TAG, "reset BACK Cam backCamRotate90 = " + orientation);
          }
          break;
        case 180:    // 180°
          if (CameraAttrs.getInstance().int_backCamRotate180 != -1) {
            orientation = CameraAttrs.getInstance().int_backCamRotate180;
            LogUtil.i(TAG, "reset BACK Cam backCamRotate180 = " + orientation);
          }
          break;
        case 270:    // 270°
          if (CameraAttrs.getInstance().int_backCamRotate270 != -1) {
            orientation = CameraAttrs.getInstance().int_backCamRotate270;
            LogUtil.i(TAG, "reset BACK Cam backCamRotate270 = " + orientation);
          }
          break;
        default:
          break;
      }
    }
    LogUtil.i(TAG, "return orientation = " + orientation);
    return orientation;
  }

  /**
   * Uses the same lookup as getCameraOrientation, but facing comes from the argument instead of
   * CameraInfo. The caller's oriExifOrientation is returned unchanged when the matching override
   * is -1 or naturalOrientation is not -1, 0, 90, 180 or 270.
   */
  public static int getExifOrientation(boolean isFrontCamera, int oriExifOrientation, int naturalOrientation) {
    LogUtil.i(TAG, "is isFront = " + isFrontCamera + ", oriExifOrientation = " + oriExifOrientation + ", naturalOrientation = " + naturalOrientation);

    if (isFrontCamera) {    //    是FRONT camera
      LogUtil.i(TAG, "is FRONT camera, oriExifOrientation = " + oriExifOrientation);
      switch (naturalOrientation) {
        // -1 shares the 0° EXIF override.
        case -1:
        case 0:      // 0°
          if (CameraAttrs.getInstance().int_frontExifRotate0 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_frontExifRotate0;
            LogUtil.i(TAG, "reset FRONT EXIF frontExifRotate0 = " + oriExifOrientation);
          }
          break;
        case 90:      // 90°
          if (CameraAttrs.getInstance().int_frontExifRotate90 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_frontExifRotate90;
            LogUtil.i(TAG, "reset FRONT EXIF frontExifRotate90 = " + oriExifOrientation);
          }
          break;
        case 180:     // 180°
          if (CameraAttrs.getInstance().int_frontExifRotate180 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_frontExifRotate180;
            LogUtil.i(TAG, "reset FRONT EXIF frontExifRotate180 = " + oriExifOrientation);
          }
          break;
        case 270:     // 270°
          if (CameraAttrs.getInstance().int_frontExifRotate270 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_frontExifRotate270;
            LogUtil.i(TAG, "reset FRONT EXIF frontExifRotate270 = " + oriExifOrientation);
          }
          break;
        default:
          break;
      }
    } else {    //    是BACK camera
      LogUtil.i(TAG, "is BACK camera, oriExifOrientation = " + oriExifOrientation);
      switch (naturalOrientation) {
        case -1:
        case 0:      // 0°
          if (CameraAttrs.getInstance().int_backExifRotate0 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_backExifRotate0;
            LogUtil.i(TAG, "reset BACK EXIF backExifRotate0 = " + oriExifOrientation);
          }
          break;
        case 90:      // 90°
          if (CameraAttrs.getInstance().int_backExifRotate90 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_backExifRotate90;
            LogUtil.i(TAG, "reset BACK EXIF backExifRotate90 = " + oriExifOrientation);
          }
          break;
        case 180:     // 180°
          if (CameraAttrs.getInstance().int_backExifRotate180 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_backExifRotate180;
            LogUtil.i(TAG, "reset BACK EXIF backExifRotate180 = " + oriExifOrientation);
          }
          break;
        case 270:     // 270°
          if (CameraAttrs.getInstance().int_backExifRotate270 != -1) {
            oriExifOrientation = CameraAttrs.getInstance().int_backExifRotate270;
            LogUtil.i(TAG, "reset BACK EXIF backExifRotate270 = " + oriExifOrientation);
          }
          break;
        default:
          break;
      }
    }
    LogUtil.i(TAG, "return orientation = " + oriExifOrientation);
    return oriExifOrientation;
  }

}
