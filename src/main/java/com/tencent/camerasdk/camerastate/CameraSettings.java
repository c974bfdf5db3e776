/*
 * Holds the camera choice for one screen: the list of camera ids, the current id, and the flash
 * and focus modes that id can use. The constructor builds the id list once from
 * CameraHelper.getCameraCount: it always has 0, and it has 1 only when the count is at least 2.
 * refreshCameraOptions rebuilds the flash and focus lists from Camera.Parameters. It filters fixed
 * candidate lists through CameraHelper. Both lists stay empty when cameraId equals CameraManager's
 * front camera id. Callers should therefore call setCameraId before refreshCameraOptions, then
 * read or cycle modes through flashModeIndex.
 */
package com.tencent.camerasdk.camerastate;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import com.tencent.camerasdk.CameraManager;
import com.tencent.camerasdk.R;
import com.tencent.camerasdk.camerautil.CameraHelper;
import com.tencent.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraSettings {

  /**
   * When true, CameraHelper.getCameraCount reports one camera, so the id list built here holds
   * only 0 and hasDualCamera is false.
   */
  public static boolean cameraCountOverride = false;
  /**
   * When true, CameraHelper.getSupportedFlashMode clears the flash list for every camera, leaving
   * availableFlashModes empty.
   */
  public static boolean frontCameraFlag = false;
  /**
   * When true, CameraHelper.getSupportedFocusMode returns an empty list, so availableFocusModes
   * stays empty.
   */
  public static boolean focusModeDisabled = false;
  public static boolean disableCameraFlag = false;
  private static final String TAG = CameraSettings.class.getSimpleName();
  private Context context;

  private ArrayList<Integer> facingOptions = new ArrayList<Integer>();

  private ArrayList<Integer> cameraIdList = new ArrayList<Integer>();
  private int cameraId;

  /**
   * Candidate flash modes in the order they cycle. buildFlashList keeps this order, so a supported
   * list [on, off, torch] becomes [off, on].
   */
  private ArrayList<String> flashModeNames = new ArrayList<String>();
  private ArrayList<String> availableFlashModes = new ArrayList<String>();
  private int flashModeIndex = 0;

  /**
   * Auto is the only candidate, so availableFocusModes is either [auto] or empty, and
   * focusModeIndex is never changed from 0.
   */
  private ArrayList<String> focusModeNames = new ArrayList<String>();
  private ArrayList<String> availableFocusModes = new ArrayList<String>();
  private int focusModeIndex = 0;

  public CameraSettings(Context context) {
    this.context = context;

    facingOptions.add(0);
    facingOptions.add(1);

    flashModeNames.add(Camera.Parameters.FLASH_MODE_OFF);
    flashModeNames.add(Camera.Parameters.FLASH_MODE_AUTO);
    flashModeNames.add(Camera.Parameters.FLASH_MODE_ON);

    focusModeNames.add(Camera.Parameters.FOCUS_MODE_AUTO);

    buildCameraIdList();
  }

  /**
   * The id list holds at most ids 0 and 1, so a size of 2 means getCameraCount reported two or
   * more cameras.
   */
  public boolean hasDualCamera() {
    return cameraIdList.size() == 2;

  }

  public boolean hasFlash() {
    return !availableFlashModes.isEmpty();
  }

  public String getFlashModeName() {
    return (availableFlashModes != null && !availableFlashModes.isEmpty())
        ? availableFlashModes.get(flashModeIndex)
        : Camera.Parameters.FLASH_MODE_OFF;
  }

  /**
   * Steps cyclically through the filtered list. At least one mode must be available (see
   * hasFlash), because the modulo divides by the list size. Example: [off, auto] at index 1 gives
   * (1+1)%2 = 0, which is off.
   */
  public int nextFlashMode() {
    flashModeIndex = (flashModeIndex + 1) % availableFlashModes.size();
    return flashModeIndex;
  }

  public String getFocusModeName() {
    return (availableFocusModes != null && !availableFocusModes.isEmpty())
        ? availableFocusModes.get(focusModeIndex)
        : Camera.Parameters.FOCUS_MODE_AUTO;
  }

  /**
   * Any mode other than auto or on, including the off fallback used when nothing is available,
   * maps to the off icon.
   */
  public int getFlashIcon() {
    String mode = getFlashModeName();
    return mode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)
        ? R.drawable.ic_flash_auto_holo_light
        : mode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)
            ? R.drawable.ic_flash_on_holo_light
            : R.drawable.ic_flash_off_holo_light;
  }

  /**
   * An explicit facing request in the launching intent wins. Otherwise the first listed id is
   * used, which is 0 once the constructor has run.
   */
  public int resolveCameraId(Activity activity) {
    int intentId = getRequestedCameraId(activity);
    return intentId == -1 ? getDefaultCameraId() : intentId;
  }

  private int getDefaultCameraId() {
    return (cameraIdList != null && !cameraIdList.isEmpty()) ? cameraIdList.get(0) : 0;
  }

  public void setCameraId(int id) {
    cameraId = id;
  }

  public int getCameraId() {
    return cameraId;
  }

  /**
   * Ids other than 0 and 1 keep the back icon set as the default.
   */
  public int getSwitchIcon() {
    int icon = R.drawable.ic_switch_back;
    int cameraId = getCameraId();
    switch (cameraId) {
      case 0:
        icon = R.drawable.ic_switch_back;
        break;
      case 1:
        icon = R.drawable.ic_switch_front;
        break;
    }
    return icon;
  }

  /**
   * Call this after setCameraId for the camera these parameters belong to, because both builders
   * compare cameraId with the manager's front id.
   */
  public void refreshCameraOptions(Camera.Parameters params) {
    buildFlashList(params);
    buildFocusList(params);
  }

  private void buildCameraIdList() {
    if (cameraIdList != null) {
      int n = CameraHelper.getCameraCount();
      LogUtil.i(TAG, "[buildCameraId] numOfCameras = " + n);
      cameraIdList.add(0);
      if (n >= 2) {
        cameraIdList.add(1);
      }
    }
    LogUtil.i(TAG, "[buildCameraId] mCameraIdList = " + cameraIdList);
  }

  /**
   * When cameraId equals the manager's front id, the list stays empty. Only for other ids are
   * supported modes fetched, with false passed as isFrontCamera.
   */
  private void buildFlashList(Camera.Parameters parameters) {
    if (availableFlashModes != null) {
      availableFlashModes.clear();
      boolean isOpenSkypix = CameraManager.getInstance().getFrontCameraId() == cameraId;
      if (isOpenSkypix) {
        availableFlashModes.clear();
      } else {
        List<String> flashList = CameraHelper.getSupportedFlashMode(false, parameters);
        if (flashModeNames != null && flashList != null) {
          for (String mode : flashModeNames) {
            if (flashList.contains(mode)) {
              availableFlashModes.add(mode);
            }
          }
        }
      }
    }
    LogUtil.i(TAG, "[buildCameraFlash] mCameraFlashList = " + availableFlashModes);
  }

  private void buildFocusList(Camera.Parameters parameters) {
    if (availableFocusModes != null) {
      availableFocusModes.clear();
      boolean isOpenSkypix = CameraManager.getInstance().getFrontCameraId() == cameraId;
      if (isOpenSkypix) {
        availableFocusModes.clear();
      } else {
        List<String> focusList = CameraHelper.getSupportedFocusMode(parameters);
        if (focusModeNames != null && focusList != null) {
          for (String mode : focusModeNames) {
            if (focusList.contains(mode)) {
              availableFocusModes.add(mode);
            }
          }
        }
      }
    }
    LogUtil.i(TAG, "[buildCameraFocus] mCameraFocusList = " + availableFocusModes);
  }

  /**
   * Reads the camera-facing intent extra, which defaults to -1 when absent and then matches
   * neither facing. Returns the manager's id for the requested facing, or -1 when no facing was
   * requested or the manager reports -1.
   */
  public static int getRequestedCameraId(Activity activity) {
    int requestedCameraId = -1;
    int cameraExtraKey = activity.getIntent().getIntExtra("android.intent.extras.CAMERA_FACING", -1);
    if (isFrontFacing(cameraExtraKey)) {
      int frontCameraId = CameraManager.getInstance().getFrontCameraId();
      requestedCameraId = frontCameraId == -1 ? -1 : frontCameraId;
    } else if (isBackFacing(cameraExtraKey)) {
      int backCameraId = CameraManager.getInstance().getBackCameraId();
      if (backCameraId != -1) {
        requestedCameraId = backCameraId;
      }
    }

    return requestedCameraId;
  }

  private static boolean isFrontFacing(int facing) {
    return (facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
  }

  private static boolean isBackFacing(int facing) {
    return (facing == Camera.CameraInfo.CAMERA_FACING_BACK);
  }

}
