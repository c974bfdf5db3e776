/*
 * Runs one camera behind a capture screen. The lifecycle calls open the camera. The open callback
 * then reads the camera's capabilities, builds or refreshes the PreviewController, applies
 * parameters and starts the preview on the view's SurfaceTexture. The integer cameraState gates
 * all input: -1 before any preview, 0 after a stop, 1 when idle, 2 while auto focus runs, 3 after
 * takePicture and 5 after a failed or disabled open; setCameraState enables the shutter button
 * only at 1. Shutter presses and hardware keys go through PreviewController for focus before
 * capture, and the JPEG callback restarts the preview and passes the image to MediaSaveManager.
 * Parameter changes are grouped as bit flags that applyParameters writes in a single setParameters
 * call, and a main-thread handler runs delayed work whose queue onPause clears.
 */
package com.tencent.camerasdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.CameraProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.camerasdk.camerastate.CameraSettings;
import com.tencent.camerasdk.camerautil.CameraHelper;
import com.tencent.camerasdk.exif.ExifData;
import com.tencent.camerasdk.ui.CameraControls;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.camerasdk.ui.ShutterButton;
import com.tencent.camerasdk.util.CameraUtils;
import com.tencent.camerasdk.util.ExifUtils;
import com.tencent.camerasdk.util.FeatureFlags;
import com.tencent.camerasdk.util.StorageUtils;
import com.tencent.common.util.LogUtil;
import com.tencent.ttpic.camerabase.CameraAttrs;
import com.tencent.ttpic.camerabase.CameraUpdateListener;

import java.util.List;

/**
 * One instance receives camera open results, focus and shutter events, UI callbacks and activity
 * lifecycle calls. mainHandler is created with the looper of the thread that constructs this
 * object, and it is passed as the callback handler to open, autoFocus and takePicture.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraController implements
        CameraAgent.CameraOpenCallback, CameraEventListener,
        PreviewController.ShutterEventListener, LifecycleListener,
        ShutterButton.ShutterButtonListener, CameraControls.RootViewCallback {

    private static final String TAG = CameraController.class.getSimpleName();

    // CameraSDK context
    private Context context;
    // CameraSDK activity
    private Activity activity;
    // show camera preview
    private PreviewView previewView;
    // root view of CameraSDK's container
    private CameraRootView rootView;
    // the opened camera
    private CameraAgent.CameraProxy cameraProxy;
    // Parameters for camera Input/Output
    private Camera.Parameters cameraParameters;
    // parameters read when loading the camera capabilities
    private Camera.Parameters parameters;

    /**
     * Set when a shutter click arrives while a focus-then-snap is pending or a capture is running.
     * startPreview then posts the click again instead of releasing the AE/AWB lock and cancelling
     * focus, so the deferred shot is taken once the preview is back.
     */
    private boolean snapshotOnIdle = false;
    // focus and metering control for the preview
    private PreviewController previewController;
    // camera parameters prepared or not, wait to open camera ok and start
    // preview
    private boolean parametersReady = false;
    // Device orientation
    private OrientationListener orientationListener;
    // whether camera capture in progress
    private boolean captureInProgress = false;
    // whether camera open failed
    private boolean openCameraFailed;
    // whether camera disabled
    private boolean cameraDisabled;

    // see setCameraState for state definition
    private int cameraState = -1;
    // whether camera per-init ok
    private boolean firstTimeInitialized;
    // is phone at paused mode( on backgroud) ?
    private boolean paused;

    /* Camera feature support parameters */
    private boolean focusAreaSupported;
    /**
     * Filled by loadCameraCapabilities. Both area flags stay false for the front camera, and
     * onPreviewTouched ignores taps when neither kind of area is supported.
     */
    private boolean meteringAreaSupported;
    private boolean autoExposureLockSupported;
    private boolean autoWhiteBalanceLockSupported;
    /**
     * True when the supported focus modes include continuous-picture, which is needed before
     * updateFocusMode registers the focus-move callback. If the camera reports no focus modes, the
     * previous value is kept.
     */
    private boolean continuousPictureFocus;

    /**
     * Holds the selected camera id and options such as the flash mode name; bindPreviewUi
     * refreshes it from the camera parameters.
     */
    private CameraSettings cameraSettings;

    // current used camera id
    private int cameraId;
    /**
     * Camera id requested by onCameraPicked, or -1 when no switch is pending. A new pick is
     * accepted only at -1, and switchCamera and onPause set it back to -1.
     */
    private int pendingCameraId = -1;
    // whether the front camera is used
    private boolean mirror;
    // record for parameters update.
    private int pendingUpdateFlags;
    // zoom value,
    private int zoomValue;
    // Handler running in main looper to process some delayed
    // UI updating operations.
    private MainHandler mainHandler = new MainHandler();

    // ContentResolver
    private ContentResolver contentResolver;
    /**
     * Scene mode chosen by the last updateFocusMode or updateFlashMode call; both force auto when
     * the camera supports it.
     */
    private String sceneMode;
    /**
     * Registered on the camera in onCameraOpened and removed again in closeCamera.
     */
    private CameraManager.CameraErrorCallback cameraCallbacks = new CameraManager.CameraErrorCallback();

    /**
     * These callbacks are shared by all captures, while capture creates a new ShutterListener and
     * JpegCallback for each shot.
     */
    private final PostViewCallback postViewCallback = new PostViewCallback();
    private final RawCallback rawCallback = new RawCallback();
    /**
     * focusMoveCallback is typed as Object and cast only in updateFocusCallback. That method runs
     * only when the same feature flag is set, so the cast never sees the null branch.
     */
    private final FocusListener focusCallback = new FocusListener();
    // only created when the auto focus move callback is available
    private final Object focusMoveCallback =
            FeatureFlags.HAS_AUTO_FOCUS_MOVE_CALLBACK ? new FocusMoveListener() : null;

    /**
     * Millisecond timestamps used for latency logging. captureStartTime also becomes the date and
     * file name of the saved picture, and autoFocusTime and shutterLagTime hold derived durations.
     */
    private long initTime;
    private long autoFocusStartTime;
    public long captureStartTime;
    private long shutterTime;
    private long postViewTime;
    private long rawTime;
    private long jpegTime;
    private long resumeTime;
    public long autoFocusTime;
    public long shutterLagTime;

    // camera natural orientation,
    private int naturalOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Last sensor reading other than unknown, before rounding; it is only logged.
     */
    private int rawOrientation;

    /**
     * Display rotation from the last setDisplayOrientation call; checkDisplayRotation compares the
     * current rotation against it to detect a change.
     */
    private int displayRotation;
    private int cameraDisplayOrientation;
    private int displayOrientation;
    /**
     * Rotation written into the picture parameters by capture, already a multiple of 90.
     * onPictureTaken adds it to the EXIF orientation to decide whether width and height are
     * swapped.
     */
    private int captureRotation;

    // The orientation according to the camera hardware.
    private int exifOrientation;
    /**
     * exifOrientation is read from the returned JPEG. adjustedExifOrientation is that value
     * corrected by CameraHelper for mirroring and device orientation, and the adjusted value is
     * the one saved and shown.
     */
    private int adjustedExifOrientation;

    /**
     * a listener for received Jpeg data back
     *
     */
    private final class JpegCallback implements CameraAgent.PictureCallback {

        /**
         * Location stored with the saved image; capture creates this callback with null.
         */
        private Location location;

        public JpegCallback(Location loc) {
            location = loc;
        }

        /**
         * Re-enables the thumbnail first, even when paused. When not paused, it updates the focus
         * UI and restarts the preview, because state 3 set by capture returns to idle only through
         * startPreview. A null buffer ends here after the restart, so nothing is saved or shown.
         */
        @Override
        public void onPictureTaken(final byte[] jpegData, CameraAgent.CameraProxy camera) {
            LogUtil.verbose(TAG, "[onPictureTaken] jpegData:"
                    + (jpegData == null ? "null" : jpegData)
                    + ", size = " + (jpegData != null ? jpegData.length  : 0));

            LogUtil.verbose(TAG, "[onPictureTaken] FastCapture, time cost = "
                    + (System.currentTimeMillis() - captureStartTime));
            jpegTime = System.currentTimeMillis();
            previewView.enableThumbnail(true);

            if (paused) {
                LogUtil.warn(TAG, "[onPictureTaken] is Paused, return");
                return;
            }
            previewController.updateFocusUI();
            startPreview();

            if (null != jpegData) {
                final ExifData exif = ExifUtils.readExif(jpegData);
                final int orientation = ExifUtils.getOrientation(exif);
                exifOrientation = orientation;
                LogUtil.info(TAG, "[onPictureTaken] before check Exif, orientation = "
                        + exifOrientation + ", naturalOrientation = " + naturalOrientation);
                adjustedExifOrientation = CameraHelper.getExifOrientation(
                        mirror, exifOrientation, naturalOrientation);
                LogUtil.info(TAG, "[onPictureTaken] after check Exif, adjustExifOrientation = "
                        + adjustedExifOrientation);

                // Whether or not the adjusted value differs, tmpExifOrientation ends equal to
                // adjustedExifOrientation; it is the orientation used for both the saved file and
                // the thumbnail.
                int tmpExifOrientation = orientation;
                if (adjustedExifOrientation != exifOrientation) {
                    tmpExifOrientation = adjustedExifOrientation;
                }

                int width = 0;
                int height = 0;
                final Camera.Size s = cameraParameters.getPictureSize();
                if (null != s) {
                    // Stored dimensions follow the total rotation. For a 4000x3000 picture size
                    // with captureRotation 90 and orientation 0, (90 + 0) % 180 is 90, so width
                    // becomes 3000 and height 4000; with 90 and 90 the sum of 180 gives 0 and the
                    // size is kept.
                    if (((captureRotation + tmpExifOrientation) % 180) == 0) {
                        width = s.width;
                        height = s.height;
                    } else {
                        width = s.height;
                        height = s.width;
                    }
                }

                // The picture is dated and named from the moment capture set up takePicture, not
                // from when the data arrived.
                final long date = captureStartTime;
                final String title = CameraUtils.createJpegName(date);
                LogUtil.info(TAG, "[onPictureTaken] date = " + date + ", title = " + title);

                // save the picture in the background.
                MediaSaveManager.getInstance().addImage(jpegData, title, date, location, width,
                        height, tmpExifOrientation, exif, mediaSaveCallback,
                        contentResolver);

                // set and show thumbnail.
                previewView.showCapturedImage(jpegData, tmpExifOrientation, mirror);
            }
        }
    }

    /**
     * a callback to get RAW data.
     *
     */
    private final class RawCallback implements CameraAgent.PictureCallback {

        /**
         * Records the time the raw data arrived.
         *
         * @param rawData The raw picture data, or null
         * @param camera the camera proxy
         */
        @Override
        public void onPictureTaken(byte[] rawData, CameraAgent.CameraProxy camera) {
            rawTime = System.currentTimeMillis();
            LogUtil.verbose(TAG, "mShutterToRawCallbackTime = " + (rawTime - shutterTime) + "ms");
        }
    }

    /**
     *  a callback for post-view image data.
     *
     */
    private final class PostViewCallback implements CameraAgent.PictureCallback {

        /**
         * Records the time the post-view data arrived.
         *
         * @param jpegData The post-view data, or null
         * @param camera the camera proxy
         */
        @Override
        public void onPictureTaken(byte[] jpegData, CameraAgent.CameraProxy camera) {
            postViewTime = System.currentTimeMillis();
            LogUtil.verbose(TAG, "mShutterToPostViewCallbackTime = " + (postViewTime - shutterTime) + "ms");
        }
    }

    /**
     * a callback for Shutter action
     *
     */
    private final class ShutterListener implements CameraAgent.ShutterCallback {

        /**
         * When true, onShutter posts the capture animation to the UI thread with runOnUiThread;
         * capture creates this listener with true.
         */
        private boolean runOnUi;

        public ShutterListener(boolean ui) {
            runOnUi = ui;
        }

        @Override
        public void onShutter(CameraAgent.CameraProxy camera) {
            LogUtil.verbose(TAG, "[onShutter] CameraProxy = " + camera);
            // Shutter lag is measured from just before takePicture to this callback; a capture
            // started at 1000 ms with the shutter firing at 1180 ms logs 180 ms.
            shutterTime = System.currentTimeMillis();
            shutterLagTime = shutterTime - captureStartTime;
            LogUtil.info(TAG, "mShutterLag = " + shutterLagTime + "ms");

            if (runOnUi) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        previewView.animateCapture();
                    }
                });
            }
        }
    }

    /**
     * orientation changed listener.
     *
     */
    private final class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are ignored, so the last rounded orientation is kept rather than
            // being overwritten.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }

            rawOrientation = orientation;
            // The previous rounded value is passed back so CameraUtils can pick the new bucket
            // relative to it. capture reads naturalOrientation for the JPEG rotation, and
            // onPictureTaken uses it to correct the EXIF orientation.
            naturalOrientation = CameraUtils.roundOrientation(
                    orientation, naturalOrientation);
            LogUtil.info(TAG, "[onOrientationChanged] last raw orientation = "
                    + rawOrientation + ", after round orientation = " + naturalOrientation);
        }
    }

    /**
     * The callback to check focus result.
     * This method is called when an auto focus is finished.
     *
     */
    private final class FocusListener implements CameraAgent.FocusCallback {

        @Override
        public void onAutoFocusResult(boolean success, CameraAgent.CameraProxy camera) {
            // Results arriving after onPause are dropped, so neither the state nor the controller
            // is touched while the camera is being released.
            if (paused) {
                LogUtil.warn(TAG, "[onAutoFocus] is mPaused, do return");
                return;
            }
            autoFocusTime = System.currentTimeMillis() - autoFocusStartTime;
            LogUtil.verbose(TAG, "[onAutoFocus] focused = " + success + ", mAutoFocusTime = "
                    + autoFocusTime + "ms");
            // State 1 enables the shutter before the controller handles the result together with
            // whether the shutter is still held.
            setCameraState(1);

            if (null != previewController && null != previewView) {
                previewController.onAutoFocus(success, previewView.isShutterPressed());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private final class FocusMoveListener implements CameraAgent.AutoFocusMoveCallback {

        @Override
        public void onAutoFocusMoving(boolean start, CameraAgent.CameraProxy camera) {
            LogUtil.verbose(TAG, "[onAutoFocusMoving] moving = " + start
                    + ", mAutoFocusTime = " + autoFocusTime);
            // Registered only while the camera is in continuous-picture focus mode; see
            // updateFocusCallback.
            if (null != previewController) {
                previewController.onAutoFocusMoving(start);
            }
        }
    }

    /**
     * Carries this class's delayed work. onPause removes all pending messages, so none of these
     * cases run after a pause until something sends them again.
     */
    private final class MainHandler extends Handler {
        private String tag = MainHandler.class.getSimpleName();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Rescheduled by checkDisplayRotation itself every second during the first five
            // seconds after resume.
            case MSG_CHECK_DISPLAY_ROTATION:
                LogUtil.info(tag, "[handleMessage] MSG_CHECK_DISPLAY_ROTATION");
                checkDisplayRotation();
                break;

            // Sent by keepScreenOn with a 120000 ms delay, so the screen may sleep two minutes
            // after the last keepScreenOn call.
            case MSG_CLEAR_SCREEN_DELAY:
                LogUtil.info(tag, "[handleMessage] MSG_CLEAR_SCREEN_DELAY");
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;

            // Marks the failure before reporting it; onResume checks openCameraFailed and returns
            // without opening the camera again.
            case 3:
                LogUtil.info(tag, "[handleMessage] MSG_ON_OPEN_CAMERA_FAILED");
                openCameraFailed = true;
                onDeviceOpenFailure(cameraId);
                break;

            case 5:
                LogUtil.info(tag, "[handleMessage] MSG_CAMERA_DISABLED");
                // Like the failure case, this flag makes later onResume calls return before
                // opening the camera.
                cameraDisabled = true;
                Toast.makeText(activity, "CAMERA_DISABLED", Toast.LENGTH_LONG).show();
                break;

            case 11:
                LogUtil.info(tag, "[handleMessage] MSG_SWITCH_CAMERA_START_ANIMATION");
                break;

            case SET_CAMERA_PARAMETERS_WHEN_IDLE:
                LogUtil.info(tag, "[handleMessage] SET_CAMERA_PARAMETERS_WHEN_IDLE");
                // Retry for requestParameterUpdate. Passing 0 adds no new flags and only applies
                // the groups already queued, or schedules another one-second retry if the camera
                // still is not ready.
                requestParameterUpdate(0);
                break;

            case 12:
                LogUtil.info(tag, "[handleMessage] MSG_CHECK_ONLINE_LIST_UPDATE");
                // Asks CameraAttrs to check its online list for updates; both outcomes are only
                // logged.
                CameraAttrs.getInstance().checkOnlineUpdate("",
                        new CameraUpdateListener() {
                            @Override
                            public void onSuccess(String okMsg) {
                                LogUtil.info(tag, "[checkBlackUrl]"
                                        + "[onSuccess] okMsg = " + okMsg);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                LogUtil.error(tag, "[checkBlackUrl]"
                                        + "[onFailed] errorMsg = " + errorMsg);
                            }
                        });
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void init(Context ctx, View root) {
        LogUtil.info(TAG, "[init] + BEGIN");
        initTime = System.currentTimeMillis();

        context = ctx;
        // Published statically so CameraUtils helpers can reach a context.
        CameraUtils.appContext = ctx;
        // store activity reference.
        activity = (Activity) ctx;
        // view widget which consist of camera rootView and motion effect rootView.
        rootView = (CameraRootView) root;
        // init camera attributes.
        CameraAttrs.getInstance().init(context.getApplicationContext(), "YOUR_CAMERA_ATTRS_KEY");

        // get contentProvider from activity.
        contentResolver = activity.getContentResolver();

        // listener for orientation changed, like portrait, landscape, or reverse
        // portrait, reverse landscape.
        orientationListener = new OrientationListener(activity);
        // setup for camera preview UI.
        previewView = new PreviewView(activity, this, rootView);
        // setup camera settings
        cameraSettings = new CameraSettings(activity);

        // resolve the initially selected camera id.
        cameraId = cameraSettings.resolveCameraId(activity);
        cameraSettings.setCameraId(cameraId);

        // start MediaSaveManager
        MediaSaveManager.getInstance().start();

        LogUtil.warn(TAG, "[init] from init to now, time cost = "
                + (System.currentTimeMillis() - initTime));
        LogUtil.info(TAG, "[init] + END");
    }

    @Override
    public void onStart() {
        LogUtil.info(TAG, "[onStart] + BEGIN");
        LogUtil.info(TAG, "[onStart] + END");
    }

    @Override
    public void onResume() {
        LogUtil.info(TAG, "[onResume] + BEGIN");
        // paused is cleared first because startPreview and the focus and picture callbacks return
        // early while it is set.
        paused = false;

        LogUtil.verbose(TAG, "[onResumeTasks] + BEGIN");
        // Once the handler has recorded a failed open or a disabled camera, resuming does nothing
        // more.
        if (openCameraFailed || cameraDisabled) {
            LogUtil.warn(TAG, "mOpenCameraFail || mCameraDisabled, return");
            return;
        }
        jpegTime = 0;
        zoomValue = 0;
        // onCameraOpened, not this call, sets cameraProxy and starts the preview, so the view
        // calls below may run before the camera is available.
        openCamera();
        // show control UI.
        previewView.onResume();

        // do first time initialization.
        if (!firstTimeInitialized) {
            // Runs once per instance. Later resumes call initializeSecondTime with
            // cameraParameters, which at this point may still hold the parameters of the previous
            // open.
            initializeFirstTime();
        } else {
            // do twice time initialization
            initializeSecondTime();
        }
        // keep screen on
        keepScreenOn();
        // Orientation tracking runs only between resume and pause.
        orientationListener.enable();

        // Starts the five-second window in which checkDisplayRotation keeps polling.
        resumeTime = System.currentTimeMillis();
        LogUtil.warn(TAG, "[onResume] from init to now, time cost = "
                + (System.currentTimeMillis() - initTime));
        LogUtil.info(TAG, "[onResume] + END");
    }

    @Override
    public void onPause() {
        LogUtil.info(TAG, "[onPause] + BEGIN");
        // Order matters. Focus is cancelled and the preview stopped while cameraProxy is still
        // set, and pending handler messages are dropped so no delayed rotation check, screen clear
        // or parameter retry reaches a released camera. Only then is the camera closed.
        paused = true;

        if (null != cameraProxy) {
            // State 0 means the preview is already stopped, so there is no focus to cancel.
            if (cameraState != 0) {
                cameraProxy.cancelAutoFocus();
            }
        }
        stopPreview();
        mainHandler.removeCallbacksAndMessages(null);
        closeCamera();
        // for photo count UI.
        previewView.onPause();
        allowScreenOff();
        // Discards any pending switch so that a pick after resume is accepted.
        pendingCameraId = -1;

        if (null != previewController) {
            previewController.reset();
        }

        MediaSaveManager.getInstance().pause();
        orientationListener.disable();
        LogUtil.info(TAG, "[onPause] + END");
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "[onStop] + BEGIN");
        LogUtil.info(TAG, "[onStop] + END");
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "[onDestroy] + BEGIN");

        MediaSaveManager.getInstance().release();
        LogUtil.info(TAG, "[onDestroy] + END");
    }

//    When system changes screen orientation,
//    CameraActivity will not invoke related lifecycle.(onPause, onResume etc)
//    but will notify onConfigurationChanged, do UI adapter in this callback.
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Recomputes the display rotation and pushes the new orientation to the view, to the focus
        // controller and, when a camera is open, to the camera.
        setDisplayOrientation();
    }

//    keep the screen on while the activity is not finishing.
    @Override
    public void onPostResume() {
        if (!activity.isFinishing()) {
            // Each call restarts the two-minute timeout inside keepScreenOn.
            keepScreenOn();
        }
    }

    @Override
    public boolean isUiReady() {
        return previewView.isUiReady();
    }

//    dispatch hardware key code to capture action.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key actions need firstTimeInitialized. DPAD center and the camera key are consumed even
        // before initialization, while volume and focus keys fall through to false so the system
        // still handles them. A repeat count of 0 limits each action to the first down event of a
        // held key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (firstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonFocus(true);
                    previewView.pressShutterButton();
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_FOCUS: {
                if (!firstTimeInitialized) {
                    break;
                }
                if (event.getRepeatCount() == 0) {
                    // Volume and focus keys start a half-press on key down; for volume keys the
                    // photo is taken on release in onKeyUp.
                    onShutterButtonFocus(true);
                }
                return true;
            }
            case KeyEvent.KEYCODE_CAMERA: {
                if (firstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonClick();
                }
                return true;
            }
        }
        return false;
    }

//    dispatch hardware key code to capture action.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing a volume key takes the photo, and releasing the focus key ends the half-press.
        // Before first initialization, volume keys are returned to the system.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (!firstTimeInitialized) {
                    break;
                }
                onShutterButtonClick();
                return true;
            }
            case KeyEvent.KEYCODE_FOCUS: {
                if (firstTimeInitialized) {
                    onShutterButtonFocus(false);
                }
                return true;
            }
        }
        return false;
    }

//    called when the camera is disabled, e.g. the camera permission is closed.
    @Override
    public void onCameraDisabled(int cameraId) {
        LogUtil.warn(TAG, "[onCameraDisabled] cameraId = " + cameraId);
        Toast.makeText(activity, "相机被禁用，请到系统设置中打开相机访问权限！",
                Toast.LENGTH_LONG).show();
        // State 5 is neither idle nor one of the states that disable the shutter, so
        // setCameraState stores it but leaves the button as it was.
        setCameraState(5);
    }

//    call method for CameraAgent.CameraOpenCallback
    @Override
    public void onDeviceOpenFailure(int cameraId) {
        LogUtil.warn(TAG, "[onDeviceOpenFailure] cameraId = " + cameraId);
        Toast.makeText(activity, "相机访问权限被关闭，请进入手机设置或第三方安全软件，授权访问相机", Toast.LENGTH_LONG).show();
        setCameraState(5);
    }

//    call method for CameraAgent.CameraOpenCallback
    @Override
    public void onCameraOpened(CameraAgent.CameraProxy camera) {
        // The proxy is stored before the null check, so a failed open leaves cameraProxy null and
        // later methods treat the camera as closed.
        cameraProxy = camera;

        if (null == cameraProxy) {
            Log.e(TAG, "[onCameraOpenAvailable] Failed to open camera:"
                    + cameraId);
            return;
        }
        cameraParameters = cameraProxy.getParameters();

        // Front-facing cameras are treated as mirrored. mirror must be set before
        // loadCameraCapabilities, which turns off focus and metering areas for them.
        final int systemOrientation = CameraManager.getInstance().getCameraInfo()[cameraId].facing;
        mirror = (systemOrientation == Camera.CameraInfo.CAMERA_FACING_FRONT);
        LogUtil.info(TAG, "[onCameraOpenAvailable] mMirror = " + mirror);
        cameraProxy.setErrorCallback(cameraCallbacks);

        // 1. parse camera capabilities info
        loadCameraCapabilities();

        // 2. create and init previewController for focus, zoom.
        if (previewController == null) {
            // The controller is built from the capability parameters read in step 1, so this step
            // must follow it.
            createPreviewController();
        } else {
            // On later opens, such as after a camera switch, the existing controller only receives
            // the new mirror flag and parameters.
            previewController.setMirror(mirror);
            previewController.setParameters(cameraParameters);
        }

        // 3. reset zoom before start preview.
        zoomValue = 0;

        // 4. start preview.
        parametersReady = true;
        // parametersReady is the gate checked by startPreview, so any earlier call from
        // onPreviewUIReady returned without starting. This call can still stop short if the
        // SurfaceTexture is not ready; onPreviewUIReady then starts the preview later.
        LogUtil.info(TAG, "[openCamera] invoke startPreview()");
        startPreview();

        // 5. update previewSize and update UI.
        if (null != previewView && null != previewController) {
            // The display view may not be laid out yet and report 0 by 0; onPreviewSizeChanged
            // passes the real size when it changes.
            View v = previewView.getDisplayView();
            int viewWidth = v.getWidth();
            int viewHeight = v.getHeight();
            LogUtil.info(TAG, "[onCameraOpened] width = " + viewWidth
                    + ", height = " + viewHeight);
            previewController.setPreviewSize(viewWidth, viewHeight);
        }
        // Refreshes the settings from the new parameters and lets the view rebuild its controls
        // for this camera.
        bindPreviewUi();

        // 6. display rotation check after initialization.
        checkDisplayRotation();
    }

    @Override
    public void onShutterButtonFocus(boolean pressed) {
        LogUtil.debug(TAG, "[onShutterButtonFocus] + BEGIN, pressed = " + pressed);

        // A half-press is ignored while paused, during capture (3) or with the preview stopped
        // (0). A press also needs isCameraReady, while a release that passes the first check goes
        // straight to the controller.
        if (paused || cameraState == 3 || cameraState == 0) {
            return;
        }

        if (pressed && !isCameraReady()) {
            return;
        }

        if (pressed) {
            previewController.onShutterDown();
        } else {
            previewController.onShutterUp();
        }
        LogUtil.debug(TAG, "[onShutterButtonFocus] + END");
    }

    @Override
    public void onShutterButtonClick() {
        LogUtil.debug(TAG, "[onShutterButtonClick] + BEGIN");
        // The click is refused while paused or in states 4 and 0. Missing storage shows a warning
        // toast and also refuses it.
        if ( paused || cameraState == 4 || cameraState == 0) {
            LogUtil.warn(TAG, "mCameraState=" + cameraState);
            LogUtil.warn(TAG, "mPaused=" + paused);
            return;
        }

        if (!StorageUtils.isStorageAvailable()) {
            Toast.makeText(context,
                    context.getString(R.string.warning_sd_cannot_used),
                    Toast.LENGTH_LONG).show();
            return;
        }

        LogUtil.info(TAG, "mCameraState = " + cameraState);
        // If the controller will snap when focus finishes, or a capture is still running, the
        // click is kept in snapshotOnIdle instead of being lost. startPreview replays it once the
        // preview runs again.
        if (previewController.isFocusingSnapOnFinish() || (cameraState == 3)) {
            snapshotOnIdle = true;
            LogUtil.warn(TAG, "mSnapshotOnIdle = true, return");
            return;
        }

        snapshotOnIdle = false;
        // Clearing the flag before snapping stops the next startPreview from posting this click
        // again.
        previewController.doSnap();
        LogUtil.debug(TAG, "[onShutterButtonClick] + END");
    }

//    set and read back the real zoom value.
    @Override
    public int setZoom(int zoom) {
        // While paused, the request is returned without being stored. Before the camera exists, it
        // is stored in zoomValue for the next zoom update. Otherwise it is written and read back,
        // so the caller gets the zoom the camera holds, or the request if no parameters come back.
        if (paused) {
            return zoom;
        } else {
            zoomValue = zoom;
            if (null == cameraParameters || cameraProxy == null) {
                return zoom;
            }
            cameraParameters.setZoom(zoomValue);
            cameraProxy.setParameters(cameraParameters);
            final Camera.Parameters p = cameraProxy.getParameters();
            return p != null ? p.getZoom() : zoom;
        }
    }

//    called when the surfaceview touched, for focus and exposure
    @Override
    public void onPreviewTouched(View v, int x, int y) {
        // Taps are ignored while paused, before the camera and first initialization exist, and in
        // states 3, 4 and 0. With neither focus nor metering areas supported, as on the front
        // camera, a tap has nothing to set.
        if (paused
                || (cameraProxy == null) || !firstTimeInitialized
                || (cameraState == 3)
                || (cameraState == 4)
                || (cameraState == 0)) {
            return;
        }
        if (!focusAreaSupported && !meteringAreaSupported) {
            return;
        }
        previewController.onSingleTapUp(x, y);
    }

    private void initializeFirstTime() {
        LogUtil.debug(TAG, "[initializeFirstTime] + BEGIN");
        // These checks keep the first-time setup to a single run per instance and out of the
        // paused state.
        if ((firstTimeInitialized) || paused) {
            LogUtil.warn(TAG, "mFirstTimeInitialized || mPaused, do return");
            return;
        }

        // do other operation with view widget.
        previewView.initializeFirstTime();
        firstTimeInitialized = true;
        LogUtil.debug(TAG, "[initializeFirstTime] + END");
    }

    private void initializeSecondTime() {
        LogUtil.debug(TAG, "[initializeSecondTime] + BEGIN");
        // Passes the current camera parameters so the view can update its controls on every resume
        // after the first.
        previewView.initializeSecondTime(cameraParameters);
        LogUtil.debug(TAG, "[initializeSecondTime] + END");
    }

    /*==================================create and set =============================*/
//    called from onCameraOpened
    private void createPreviewController() {
        // An existing controller is only reset. A new one gets the capability parameters from
        // loadCameraCapabilities, the main looper and the preview view, with mirror recomputed
        // from the camera's facing.
        if (null != previewController) {
            previewController.reset();
        } else {
            final int systemOrientation = CameraManager.getInstance().getCameraInfo()[cameraId].facing;
            mirror = (systemOrientation == Camera.CameraInfo.CAMERA_FACING_FRONT);
            previewController = new PreviewController(cameraSettings,
                    parameters, this, mirror, activity.getMainLooper(), previewView);
        }
    }

//    reads the capabilities of the opened camera.
    private void loadCameraCapabilities() {
        // Reads its own parameters object from the camera. Without a camera or parameters, all
        // capability flags keep their previous values.
        if (cameraProxy == null) {
            return;
        } else {
            parameters = cameraProxy.getParameters();
        }
        if (parameters == null) {
            return;
        }

        // focus and metering areas are not used on the front camera.
        if (mirror) {
            focusAreaSupported = false;
            meteringAreaSupported = false;
        } else {
            focusAreaSupported = CameraUtils.isFocusAreaSupported(parameters);
            meteringAreaSupported = CameraUtils.isMeteringAreaSupported(parameters);
        }
        autoExposureLockSupported = CameraUtils.isAutoExposureLockSupported(parameters);
        autoWhiteBalanceLockSupported = CameraUtils.isAutoWhiteBalanceLockSupported(parameters);

        // When the camera reports no focus modes, continuousPictureFocus is left unchanged.
        if (null != CameraHelper.getSupportedFocusMode(parameters)) {
            continuousPictureFocus = CameraHelper.getSupportedFocusMode(
                    parameters).contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

//    called in onCameraOpened
    private void bindPreviewUi() {
        cameraSettings.refreshCameraOptions(cameraParameters);
        previewView.onCameraOpened(cameraParameters, cameraSettings, this);
    }

//    used for shutterButton check.
    private boolean isCameraReady() {
        // True only when isBusy holds and storage is available; onShutterButtonFocus requires this
        // before starting a half-press.
        return isBusy() && StorageUtils.isStorageAvailable();
    }

    @Override
    public boolean isBusy() {
        // True in the idle (1) or stopped (0) state, or when the controller reports focus
        // completed and the state is not 4; with no controller, only states 0 and 1 count.
        // requestParameterUpdate applies changes at once only when this is true.
        return cameraState == 1
                || cameraState == 0
                || (previewController != null && previewController.isFocusCompleted()
                        && cameraState != 4);
    }

//    called when camera is openable and ready(onCameraOpened and mCameraState checked),
//    parameters(include FPS) is ready.
    private void startPreview() {
        LogUtil.debug(TAG, "[startPreview] + BEGIN");
        // A preview starts only when not paused and a camera exists.
        if (paused || cameraProxy == null) {
            LogUtil.warn(TAG, "[startPreview] mPaused || mCameraDevice == null");
            return;
        }

        // parameters must be ready before preview
        if (!parametersReady) {
            LogUtil.warn(TAG, "[startPreview] parameters for preview is not ready.");
            return;
        }

        if (null != previewController) {
            previewController.resetTouchFocus();
        }

        // -1 is the state before any preview and 0 the state after a stop. Any other value means
        // the camera may still be previewing or focusing, so it is stopped first, which also sets
        // state 0.
        if (cameraState != 0
                && cameraState != -1) {
            LogUtil.info(TAG, "[startPreview] invoke stopPreview");
            stopPreview();
        }

        // Orientation is set before the preview starts, so the first frames already match the
        // current display rotation.
        setDisplayOrientation();

        // During a deferred snapshot, focus and the AE/AWB lock are left as they are, so the
        // replayed click captures with the state already reached. Otherwise a continuous-picture
        // focus paused by an earlier autoFocus is resumed and the locks are released.
        if (!snapshotOnIdle && previewController != null) {
            // If the focus mode is continuous autofocus, call cancelAutoFocus
            // to resume it because it may have been paused by autoFocus call.
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    .equals(previewController.getFocusMode())) {
                cameraProxy.cancelAutoFocus();
            }
            previewController.setAeAwbLock(false);
        }
        // apply all parameters before the preview starts.
        applyParameters(UPDATE_PARAM_ALL);

        final SurfaceTexture surfaceTexture = previewView.getSurfaceTexture();
        // Parameters have been applied by now. Without a SurfaceTexture the method returns with
        // the state unchanged, and onPreviewUIReady calls startPreview again once the view's
        // surface exists.
        if (surfaceTexture == null) {
            Log.w(TAG, "[startPreview] surfaceTexture is not ready.");
            return;
        }
        LogUtil.info(TAG, "[startPreview] invoke setPreviewTexture");
        cameraProxy.setPreviewTexture(surfaceTexture);

        cameraProxy.startPreview();

        if (null != previewController) {
            previewController.onPreviewStarted();
        }
        // State 1 enables the shutter; after each capture, the JPEG callback returns from state 3
        // through this line.
        setCameraState(1);

        onFaceDetected();

        // The deferred click is posted rather than called, so it runs after startPreview has
        // returned. onShutterButtonClick then clears snapshotOnIdle before snapping.
        if (snapshotOnIdle) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onShutterButtonClick();
                }
            });
        }
        LogUtil.debug(TAG, "[startPreview] + END");
    }

    /**
     * called for stop camera preview, and switch camera.
     */
    public void stopPreview() {
        LogUtil.debug(TAG, "[stopPreview] + BEGIN");
        // The preview data callback is cleared before stopping, and the hardware calls are skipped
        // when the state is already 0. State 0 is set either way, which disables the shutter, and
        // the controller is told the preview stopped.
        if (null != cameraProxy && cameraState != 0) {
            LogUtil.info(TAG, "[stopPreview] do setPreviewDataCallback(null)");
            cameraProxy.setPreviewDataCallback(null, null);
            LogUtil.info(TAG, "[stopPreview] do stopPreview");
            cameraProxy.stopPreview();
        }
        setCameraState(0);

        // close preview continue focus state.
        if (null != previewController) {
            previewController.onPreviewStopped();
        }
        LogUtil.debug(TAG, "[stopPreview] + END");
    }

//    start preview, show feature button after all UI init finished.
    @Override
    public void onPreviewUIReady() {
        LogUtil.info(TAG, "[onPreviewUIReady] invoke -> startPreview()");
        startPreview();
    }

//    when the preview surface is destroyed, stop the preview.
    @Override
    public void onSurfaceDestroyed() {
        // Does nothing without a camera. When the feature flag is set, the texture is detached
        // from the camera before the preview stops.
        if (cameraProxy != null) {
            if (FeatureFlags.RELEASE_TEXTURE_ON_SURFACE_DESTROYED) {
                cameraProxy.setPreviewTexture(null);
            }
            stopPreview();
        }
    }

    @Override
    public void onPreviewRectChanged(Rect previewRect) {
        LogUtil.info(TAG, "[onPreviewRectChanged] previewRect = " + previewRect);
        if (previewController != null) {
            previewController.setPreviewRect(previewRect);
        }
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        LogUtil.info(TAG, "[onPreviewSizeChanged] width = " + width
                + ", height = " + height);
        // Before the controller exists these updates are dropped; onCameraOpened passes the view
        // size once it has created the controller.
        if (previewController != null) {
            previewController.setPreviewSize(width, height);
        }
    }

//    starts auto focus and records its start time.
    @Override
    public void startAutoFocus() {
        // The result arrives through focusCallback on mainHandler. State 2 disables the shutter
        // until FocusListener sets state 1, and cameraProxy is used here without a null check.
        autoFocusStartTime = System.currentTimeMillis();
        cameraProxy.autoFocus(mainHandler, focusCallback);
        setCameraState(2);
    }

//    cancel auto focus, return to idle and apply the focus parameters.
    @Override
    public void onPreviewIdle() {
        // Bit 0x08 selects only updateFocusMode, so returning to idle resends the focus mode and
        // the focus and metering areas in one setParameters call.
        cameraProxy.cancelAutoFocus();
        setCameraState(1);
        applyParameters(8);
    }

//    called when user touch shutter button on the bottom of the screen
    @Override
    public boolean capture() {
        LogUtil.debug(TAG, "[capture] + BEGIN");
        // Refused without a camera, in states 3 and 4, or when MediaSaveManager's queue is full;
        // the caller receives false.
        if ((cameraProxy == null) || (cameraState == 3)
                || (cameraState == 4)
                || MediaSaveManager.getInstance().isQueueFull()) {
            LogUtil.warn(TAG, "mCameraDevice = " + cameraProxy);
            LogUtil.warn(TAG, "mCameraState = " + cameraState);
            LogUtil.warn(TAG, "mMediaSaveManager queue full");
            return false;
        }

        postViewTime = 0;
        // 1. prepare capture orientation and EXIF orientation
        // mOrientation is set by OrientationEventListener
        final int orientation = naturalOrientation;
        LogUtil.info(TAG, "[capture] natural orientation = " + orientation);
        // The JPEG rotation comes from the camera id and the rounded device orientation read at
        // this moment.
        captureRotation = CameraUtils.getJpegRotation(cameraId, orientation);
        LogUtil.info(TAG, "[capture] setRotation = " + captureRotation);

        // A rotation that is not a multiple of 90 is rounded to the nearest one by integer
        // division. 100 gives (145 / 90) * 90 = 90, and 330 gives (375 / 90) * 90 = 360, which %
        // 360 turns into 0.
        if (captureRotation == 0 || captureRotation == 90
                || captureRotation == 180 || captureRotation == 270) {
            cameraParameters.setRotation(captureRotation);
        } else {
            // round the rotation to the nearest multiple of 90.
            captureRotation = ((captureRotation + 45) / 90 * 90) % 360;
            // Camera.Parameters.setRotation rejects values other than 0, 90, 180 and 270 with
            // IllegalArgumentException. The exception is printed and the capture continues.
            try {
                cameraParameters.setRotation(captureRotation);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The rotation must reach the camera before takePicture for it to apply to this shot.
        cameraProxy.setParameters(cameraParameters);

        // 2. take the picture.
        captureStartTime = System.currentTimeMillis();
        // A new ShutterListener and JpegCallback are made for each capture, while the raw and
        // post-view callbacks are shared; mainHandler is passed as the callback handler.
        cameraProxy.takePicture(mainHandler, new ShutterListener(true), rawCallback,
                postViewCallback, new JpegCallback(null));

        captureInProgress = false;
        // State 3 disables the shutter and blocks further captures until the JPEG callback
        // restarts the preview.
        setCameraState(3);

        LogUtil.debug(TAG, "[capture] + END");
        return true;
    }

    @Override
    public void onCaptureModeChanged(String newCaptureMode) {
        previewView.onCaptureModeChanged(newCaptureMode);
    }

    @Override
    public void onThumbnailChanged(Uri uri) {
        previewView.updateThumbnail(uri);
    }

    @Override
    public void onMediaItemChanged(CameraEventListener.MediaItem item) {
        previewView.updateMediaItem(item);
    }

    /**
     * Face events are accepted but do nothing, although startPreview calls onFaceDetected after
     * each start.
     */
    @Override
    public void onFaceDetected() {}

    @Override
    public void onFaceLost() {}

    @Override
    public void onPreviewReset() {
        // Resends only the focus group (bit 0x08).
        applyParameters(8);
    }

    /**
     * first time(second time when camera switch) call camera open.
     */
    private void openCamera() {
        LogUtil.debug(TAG, "[openCamera] + BEGIN");
        // open the camera asynchronously.
        CameraManager.getInstance().openCamera(activity, mainHandler, cameraId, this);
        LogUtil.debug(TAG, "[openCamera] + END");
    }

    /**
     *  remove the camera listeners and release the camera.
     */
    private void closeCamera() {
        LogUtil.debug(TAG, "[closeCamera] + BEGIN");
        // Listeners and callbacks are detached before release. The proxy is then nulled and the
        // state set to 0, which disables the shutter.
        if (cameraProxy != null) {
            cameraProxy.setZoomChangeListener(null);
            if (FeatureFlags.HAS_FACE_DETECTION) {
                cameraProxy.setFaceDetectionCallback(null, null);
            }
            cameraProxy.setErrorCallback((Camera.ErrorCallback) null);
            LogUtil.info(TAG, "[closeCamera] do setPreviewDataCallback(null)");
            cameraProxy.setPreviewDataCallback(null, null);
            cameraProxy.release();
            captureInProgress = false;
            cameraProxy = null;
            setCameraState(0);

            previewController.onCameraReleased();
        }
        LogUtil.debug(TAG, "[closeCamera] + END");
    }

    /**
     * switch to the pending camera id.
     */
    private void switchCamera() {
        LogUtil.info(TAG, "[switchCamera] + BEGIN");
        // The pending id becomes current and is cleared at once, so onCameraPicked can accept the
        // next pick. The old camera is closed and the new one opened the same way as openCamera,
        // with onCameraOpened rebuilding capabilities and the preview.
        if (paused) {
            return;
        }
        LogUtil.verbose(TAG, "[switchCamera] start to switch camera_id = "
                + pendingCameraId);

        cameraId = pendingCameraId;
        pendingCameraId = -1;

        cameraSettings.setCameraId(cameraId);
        closeCamera();
        previewView.onSwitchCamera();

        if (null != previewController) {
            previewController.reset();
        }
        cameraSettings.setCameraId(cameraId);

        CameraManager.getInstance().openCamera(activity, mainHandler, cameraId, this);
        LogUtil.info(TAG, "[switchCamera] + END");
    }

    /**
     * record the camera state; the shutter is enabled only when idle.
     */
    private void setCameraState(int state) {
        // States 0, 2, 3 and 4 disable the shutter and 1 enables it; any other value, such as 5,
        // is stored but leaves the button as it was.
        cameraState = state;

        if ((state == 0) || (state == 2)
                || (state == 3) ||
                (state == 4)) {
            previewView.enableShutter(false);
        } else if (state == 1) {
            previewView.enableShutter(true);
        }
    }

    @Override
    public void onFlashModeChanged(String newFlashMode) {
        LogUtil.info(TAG, "[onCameraFlashChanged] flashMode = " + newFlashMode);
        // The preference group runs updatePreference, whose updateFlashMode reads the new mode
        // from cameraSettings; changes made while paused are dropped.
        if (!paused) {
            requestParameterUpdate(UPDATE_PARAM_PREFERENCE);
        }
    }

    @Override
    public void onCameraPicked(int pickedCameraId) {
        LogUtil.info(TAG, "[onCameraPickerClicked] cameraId = " + pickedCameraId);
        // A pick is accepted only when not paused and no switch is pending.
        if (!paused && pendingCameraId == -1) {
            pendingCameraId = pickedCameraId;
            switchCamera();
        }
    }

    /**
     * Bit groups for applyParameters: 1 is the preview FPS range, 2 zoom, 4 preferences (locks,
     * sizes, JPEG quality, focus, flash), 0x08 focus mode only and 0x10 fast capture.
     * UPDATE_PARAM_ALL is -1, which has every bit set and so selects every group.
     */
    private static final int UPDATE_PARAM_INITIALIZE = 1;
    private static final int UPDATE_PARAM_ZOOM = 1 << 1;
    private static final int UPDATE_PARAM_PREFERENCE = 1 << 2;
    private static final int UPDATE_PARAM_ALL = -1;
    /**
     * Message code for the deferred retry in requestParameterUpdate, handled by MainHandler next
     * to codes 7 and 8 declared further down.
     */
    private static final int SET_CAMERA_PARAMETERS_WHEN_IDLE = 9;

    // apply the selected groups of parameters to the camera.
    private void applyParameters(int updateSet) {
        // Each set bit writes its group into cameraParameters, and the result goes to the camera
        // in one setParameters call even when no bit matched. For example, 4 | 2 = 6 updates zoom
        // and preferences. cameraProxy must be non-null here.
        LogUtil.debug(TAG, "[setCameraParameters] + BEGIN, updateSet = " + updateSet);
        if ((updateSet & UPDATE_PARAM_INITIALIZE) != 0) {
            updateFpsRange();
        }
        if ((updateSet & UPDATE_PARAM_ZOOM) != 0) {
            updateZoom();
        }
        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            updatePreference();
        }
        if ((updateSet & 0x08) != 0) {
            updateFocusMode();
        }
        if ((updateSet & 0x10) != 0) {
            updateFastCapture();
        }

        cameraProxy.setParameters(cameraParameters);
        LogUtil.debug(TAG, "[setCameraParameters] + END");
    }

    private void requestParameterUpdate(int set) {
        // Requested groups accumulate in pendingUpdateFlags. Without a camera they are discarded,
        // and when isBusy holds they are applied and cleared. Otherwise a single retry is queued
        // one second later: requesting 4 and then 2 while not ready leaves 6 pending behind one
        // message, whose handler calls this again with 0.
        pendingUpdateFlags = pendingUpdateFlags | set;
        if ((null == cameraProxy)) {
            pendingUpdateFlags = 0;
        } else if (isBusy()) {
            applyParameters(pendingUpdateFlags);
            pendingUpdateFlags = 0;
        } else if (!mainHandler.hasMessages(SET_CAMERA_PARAMETERS_WHEN_IDLE)) {
            mainHandler.sendEmptyMessageDelayed(SET_CAMERA_PARAMETERS_WHEN_IDLE, 1000);
        }
    }

    private void updateFpsRange() {
        LogUtil.info(TAG, "[updateCameraParametersInitialize] + BEGIN");
        // The first two entries of the returned range are used as minimum and maximum; a null or
        // empty result leaves the current range.
        int[] fpsRange = CameraUtils.getPreviewFpsRange(cameraParameters);
        if (null != fpsRange && fpsRange.length > 0) {
            cameraParameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        LogUtil.info(TAG, "[updateCameraParametersInitialize] + END");
    }

    private void updateZoom() {
        LogUtil.info(TAG, "[updateCameraParametersZoom] + BEGIN");
        // Zoom is written only when supported. zoomValue is reset to 0 on resume and on each open.
        if (cameraParameters.isZoomSupported()) {
            cameraParameters.setZoom(zoomValue);
        }
        LogUtil.info(TAG, "[updateCameraParametersZoom] + END");
    }

    private void updateExposure() {
        LogUtil.info(TAG, "[updateCameraParametersExposure] + BEGIN");
        LogUtil.info(TAG, "[updateCameraParametersExposure] + END");
    }

    private void updateFocusMode() {
        LogUtil.info(TAG, "[updateCameraParametersFocus] + BEGIN");
        if (cameraParameters == null) {
            return;
        }
        // Scene mode auto is forced when supported, and only in auto does this code choose the
        // focus mode itself. If auto is unsupported, the camera's current scene mode is kept, and
        // an empty one counts as auto.
        sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
        if (CameraUtils.isSupported(sceneMode,
                cameraParameters.getSupportedSceneModes())) {
            if (!cameraParameters.getSceneMode().equals(sceneMode)) {
                cameraParameters.setSceneMode(sceneMode);
            }
        } else {
            // try to get supported scene mode.
            sceneMode = cameraParameters == null ? null : cameraParameters
                    .getSceneMode();
            if (TextUtils.isEmpty(sceneMode)) {
                sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
            }
        }

        // Set focus mode. Set to auto or continuous
        // based on the focus mode and apply it.
        if (Camera.Parameters.SCENE_MODE_AUTO.equals(sceneMode)) {
            // In auto scene mode, the controller's override is cleared and its chosen focus mode
            // is written to the camera.
            if (previewController != null && cameraParameters != null) {
                previewController.overrideFocusMode(null);
                final String focusMode = previewController.getFocusMode();
                LogUtil.warn(TAG, "[updateCameraParametersFocus] focusMode = " + focusMode);
                cameraParameters.setFocusMode(focusMode);
            }
        } else {
            // In any other scene mode, the camera's own focus mode becomes the controller's
            // override.
            if (previewController != null && cameraParameters != null) {
                final String overrideFocusMode = cameraParameters.getFocusMode();
                LogUtil.warn(TAG, "[updateCameraParametersFocus] overrideFocusMode = "
                        + overrideFocusMode);
                previewController.overrideFocusMode(overrideFocusMode);
            }
        }

        // Focus and metering areas are set only outside continuous-picture mode; the comparison
        // ignores case.
        if (!Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equalsIgnoreCase(
                    cameraParameters.getFocusMode())) {
            updateFocusAreas();
            updateMeteringAreas();
        }

        // The focus-move callback needs both camera support for continuous-picture focus and the
        // platform feature flag.
        if (continuousPictureFocus && FeatureFlags.HAS_AUTO_FOCUS_MOVE_CALLBACK) {
            // set focus move callback.
            updateFocusCallback();
        }
        LogUtil.info(TAG, "[updateCameraParametersFocus] + END");
    }

    private void updateFlashMode() {
        LogUtil.info(TAG, "[updateCameraParametersFlashMode] + BEGIN");
        if (cameraParameters == null) {
            return;
        }
        // Repeats the scene-mode choice of updateFocusMode, except that only a null scene mode,
        // not an empty one, falls back to auto.
        sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
        if (CameraUtils.isSupported(sceneMode,
                cameraParameters.getSupportedSceneModes())) {
            if (!cameraParameters.getSceneMode().equals(sceneMode)) {
                cameraParameters.setSceneMode(sceneMode);
            }
        } else {
            sceneMode = cameraParameters.getSceneMode();
            if (null == sceneMode) {
                sceneMode = Camera.Parameters.SCENE_MODE_AUTO;
            }
        }

        // Set flash mode when the scene mode is auto.
        if (Camera.Parameters.SCENE_MODE_AUTO.equals(sceneMode)) {
            // The flash mode from settings is applied only in auto scene mode, and only if it
            // appears in the list CameraHelper reports for this camera, with the mirror flag
            // marking the front camera. Otherwise the camera's flash mode is left unchanged.
            final String value = cameraSettings.getFlashModeName();
            if (CameraUtils.isFlashModeSupported(
                    value, CameraHelper.getSupportedFlashMode(
                            mirror,
                            cameraParameters))) {
                cameraParameters.setFlashMode(value);
            } else if (CameraHelper.getFlashMode(mirror,
                    cameraParameters) == null) {
            }
        }
        LogUtil.info(TAG, "[updateCameraParametersFlashMode] + END");
    }

    private void updatePreference() {
        LogUtil.info(TAG, "[updateCameraParametersPreference] + BEGIN");
        // Writes in this order: AE and AWB locks, preview and picture sizes, the high JPEG quality
        // level CameraProfile gives for this camera, then focus, exposure and flash. All writes
        // reach the camera only when applyParameters calls setParameters.
        updateExposureLock();
        updateWhiteBalanceLock();
        updateSizes();
        int jpegqualitya = CameraProfile.getJpegEncodingQualityParameter(
                cameraId, CameraProfile.QUALITY_HIGH);

        if (cameraParameters != null) {
            cameraParameters.setJpegQuality(jpegqualitya);
        }
        updateFocusMode();
        updateExposure();
        updateFlashMode();
        LogUtil.info(TAG, "[updateCameraParametersPreference] + END");
    }

    private void updateSizes() {
        LogUtil.info(TAG, "[updateCameraParametersSize] + BEGIN");
        if (cameraParameters == null) {
            return;
        }

        // The target is the screen in portrait terms, with the short side as width and the long
        // side as height. A 1080 by 1920 screen gives 1920 / 1080, about 1.78, whichever way the
        // device is held.
        final Point ss = CameraUtils.getScreenSize(activity, new Point());
        LogUtil.info(TAG, "screen size = " + ss);

        final int targetWidth = Math.min(ss.x, ss.y);
        final int targetHeight = Math.max(ss.x, ss.y);
        final float targetRatio = (float) targetHeight / targetWidth;
        LogUtil.verbose(TAG, "targetHeight = " + targetWidth
                + ", targetWidght = " + targetHeight
                + ", screenRatio = " + targetRatio);

        LogUtil.info(TAG, "===== Match Preview Size (BEGIN) ===== ");
        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
        final Camera.Size optimalPreview = CameraUtils.getOptimalPreviewSize(
                activity, previewSizes, targetRatio);
        // Without a matching preview size, the method returns before touching the picture size.
        if (optimalPreview == null) {
            return;
        }
        LogUtil.verbose(TAG, "optimalPreviewSize width = "
                + optimalPreview.width + ", height = "
                + optimalPreview.height);

        Camera.Size originPreviewSize = cameraParameters.getPreviewSize();
        if (null == originPreviewSize) {
            return;
        }
        LogUtil.verbose(TAG, "originPreviewSize width = "
                + originPreviewSize.width + ", height = "
                + originPreviewSize.height);
        if (!(originPreviewSize.equals(optimalPreview))) {
            LogUtil.info(TAG, "original != optimalSize, setPreviewSize");
            cameraParameters.setPreviewSize(optimalPreview.width,
                    optimalPreview.height);
        }

        // detect valid previewRatio
        if (0 != optimalPreview.width && 0 != optimalPreview.height) {
            // The ratio passed to the view is the camera size's width over its height, so 1920 by
            // 1080 gives about 1.78. A zero dimension skips the update rather than divide by zero.
            float previewRatio = (float) optimalPreview.width / optimalPreview.height;
            LogUtil.verbose(TAG, "previewSize Width = " + optimalPreview.width
                    + ", height = " + optimalPreview.height
                    + ", previewRatio = " + previewRatio);
            previewView.setPreviewRatio(previewRatio);
        }
        LogUtil.info(TAG, "===== Match Preview Size (END) ===== ");

        LogUtil.info(TAG, "===== Match Picture Size (BEGIN) ===== ");
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
        final Camera.Size optimalPicture = CameraUtils.getOptimalPictureSize(activity, pictureSizes, targetRatio);
        // The picture size is matched to the same screen ratio, and if no match is found the
        // current size is kept. The final picture ratio is computed only for the log.
        if (optimalPicture != null) {
            LogUtil.verbose(TAG, "optimalPictureSize width = "
                    + optimalPicture.width + ", height = " + optimalPicture.height);
            Camera.Size originSize = cameraParameters.getPictureSize();
            if (null == originSize) {
                return;
            }
            LogUtil.verbose(TAG, "originPictureSize width = "
                    + originSize.width + ", height = " + originSize.height);
            if (!(optimalPicture.equals(originSize))) {
                LogUtil.info(TAG, "original != optimalSize, setPictureSize");
                cameraParameters.setPictureSize(optimalPicture.width,
                        optimalPicture.height);
            }
        }
        Camera.Size size = cameraParameters.getPictureSize();
        if (size == null) {
            return;
        }
        double pictureRatio = (double) size.width / size.height;
        LogUtil.verbose(TAG, "picture size width = "
                + size.width + ", height = " + size.height
                + ", picRatio = " + pictureRatio);
        LogUtil.info(TAG, "===== Match Picture Size (END) ===== ");
        LogUtil.info(TAG, "[updateCameraParametersSize] + END");
    }

    private void updateFastCapture() {
        LogUtil.info(TAG, "[updateCameraParametersFastCapture] + BEGIN");
        LogUtil.info(TAG, "[updateCameraParametersFastCapture] try OPEN fast mode, isFrontCamera = " + mirror);
        // CameraAttrs decides, for a front or back camera, whether to set fast-capture values on
        // cameraParameters; the result is only logged.
        boolean result = CameraAttrs.getInstance().updateCameraParametersFastCapture(
                cameraParameters, mirror);
        LogUtil.info(TAG, "[updateCameraParametersFastCapture] try open result = " + result);
        LogUtil.info(TAG, "[updateCameraParametersFastCapture] + END");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateExposureLock() {
        // Both locks follow the controller's single AE/AWB lock flag and are written only when the
        // camera supports them. startPreview releases the lock except during a deferred snapshot.
        if (autoExposureLockSupported) {
            cameraParameters.setAutoExposureLock(
                    previewController.getAeAwbLock());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateWhiteBalanceLock() {
        if (autoWhiteBalanceLockSupported) {
            cameraParameters.setAutoWhiteBalanceLock(
                    previewController.getAeAwbLock());
        }
    }

    private void updateFocusAreas() {
        if (focusAreaSupported) {
            if (cameraParameters != null && previewController != null) {
                cameraParameters.setFocusAreas(previewController.getFocusAreas());
            }
        }
    }

    private void updateMeteringAreas() {
        if (meteringAreaSupported) {
            if (cameraParameters != null && previewController != null) {
                cameraParameters.setMeteringAreas(previewController.getMeteringAreas());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateFocusCallback() {
        // The move callback is installed only in continuous-picture mode and removed in every
        // other mode.
        if (cameraParameters.getFocusMode()
                .equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraProxy.setAutoFocusMoveCallback(mainHandler,
                    (CameraAgent.AutoFocusMoveCallback) focusMoveCallback);
        } else {
            cameraProxy.setAutoFocusMoveCallback(null, null);
        }
    }


    /* ---- For Display ---- */

    private static final int MSG_CHECK_DISPLAY_ROTATION = 7;

    private void checkDisplayRotation() {
        // Orientation is reapplied only when the display rotation changed. Polling then continues
        // every second while less than 5000 ms have passed since resumeTime: a check at 3200 ms
        // schedules another, and one at 5100 ms ends the chain.
        int currentDisplayRotation = CameraUtils.getDisplayRotation(activity);
        if (currentDisplayRotation != displayRotation) {
            LogUtil.info(TAG, "invoke setDisplayOrientation()");
            setDisplayOrientation();
        }
        if (System.currentTimeMillis() - resumeTime < 5000) {
            LogUtil.info(TAG, "invoke send MSG_CHECK_DISPLAY_ROTATION delay 1000");
            mainHandler.sendEmptyMessageDelayed(MSG_CHECK_DISPLAY_ROTATION,
                    1000);
        }
    }

    private void setDisplayOrientation() {
        // The preview orientation is derived from the current display rotation and the camera id.
        // The same value goes to the view, the controller and, when open, the camera; without a
        // camera, the next startPreview applies it again.
        displayRotation = CameraUtils.getDisplayRotation(activity);
        displayOrientation = CameraUtils.getDisplayOrientation(
                displayRotation, cameraId);
        cameraDisplayOrientation = displayOrientation;
        previewView.setDisplayOrientation(displayOrientation);

        LogUtil.info(TAG, "mOrientation = " + naturalOrientation);
        LogUtil.info(TAG, "mDisplayRotation = " + displayRotation);
        LogUtil.info(TAG, "mDisplayOrientation = " + displayOrientation);
        LogUtil.info(TAG, "mCameraDisplayOrientation = " + cameraDisplayOrientation);

        if (null != previewController) {
            previewController.setDisplayOrientation(displayOrientation);
        }
        if (null != cameraProxy) {
            cameraProxy.setDisplayOrientation(cameraDisplayOrientation);
        }
    }

    /* ---- For Power ---- */

    private static final int MSG_CLEAR_SCREEN_DELAY = 8;

    private void keepScreenOn() {
        // Removing the pending clear restarts the timer, so the screen stays on for 120000 ms
        // after the latest call before MainHandler clears the flag.
        if (mainHandler.hasMessages(MSG_CLEAR_SCREEN_DELAY)) {
            mainHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainHandler.sendEmptyMessageDelayed(MSG_CLEAR_SCREEN_DELAY, 120000);
    }

    private void allowScreenOff() {
        // Cancels the timer and clears the flag at once; onPause calls this.
        if (mainHandler.hasMessages(MSG_CLEAR_SCREEN_DELAY)) {
            mainHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * the callback for media data save result.
     */
    private MediaSaveManager.MediaSaveListener mediaSaveCallback = new MediaSaveManager.MediaSaveListener() {
        /**
         * @param uri the saved media, or null if saving failed.
         */
        @Override
        public void onMediaSaved(Uri uri) {
            LogUtil.verbose(TAG, "[onMediaSaved] + BEGIN, uri = " + uri);
            // A null uri means saving failed, and nothing is announced. Otherwise only content
            // whose MIME type starts with image/ is broadcast as a new picture.
            if (uri != null) {
                if (contentResolver != null) {
                    String type = contentResolver.getType(uri);
                    if ((type != null) && (type.startsWith("image/"))) {
                        CameraUtils.broadcastNewPicture(context, uri);
                    }
                }
            }
            LogUtil.verbose(TAG, "[onMediaSaved] + END");
        }

        @Override
        public void onQueueStatus(boolean success) {
            // The thumbnail is enabled when the queue reports false and disabled when it reports
            // true; onPictureTaken also re-enables it when each JPEG arrives.
            if (null != previewView) {
                previewView.enableThumbnail(!success);
            }
        }
    };
}
