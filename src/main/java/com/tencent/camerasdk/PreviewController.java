/*
 * Runs the focus state machine: idle, focusing, focusing with a shot waiting, success, and fail. A
 * tap maps its view coordinates through an inverted matrix into focus and metering squares in the
 * driver's -1000..1000 space. It then starts auto focus, or only keeps the squares when focus
 * areas are unsupported. A delayed runnable on the given looper clears the squares again. Shutter
 * press starts focus, and doSnap captures at once or defers the capture until onAutoFocus reports.
 * The listener reads getFocusMode, the areas and the lock flag when it applies camera parameters.
 */
package com.tencent.camerasdk;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.tencent.camerasdk.camerastate.CameraSettings;
import com.tencent.camerasdk.util.CameraUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus and metering of the preview: tap-to-focus areas, focus before a shot, and when a shot
 * may be taken. Driving the camera is left to the ShutterEventListener.
 */
public class PreviewController {

    /** The camera work the focus logic asks for. */
    public interface ShutterEventListener {
        void startAutoFocus();

        /** Cancels auto focus and applies the current focus parameters. */
        void onPreviewIdle();

        /** False when no picture was taken. */
        boolean capture();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    /**
     * A shot was requested while focus ran; onAutoFocus takes it as soon as focus ends.
     */
    private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAIL = 4;
    /** A tap focus is kept this long before the focus returns to the default mode. */
    private static final long RESET_TOUCH_FOCUS_DELAY_MS = 3000;
    /**
     * Side of the focus square in dp; the metering square is one and a half times as wide.
     */
    private static final int FOCUS_AREA_SIZE_DP = 60;

    private final CameraSettings settings;
    private final ShutterEventListener listener;
    private final Handler handler;
    private final PreviewView previewView;
    /**
     * View-to-driver mapping; stays the identity until a non-empty preview rect has been set.
     */
    private final Matrix matrix = new Matrix();
    private final Rect previewRect = new Rect();
    /**
     * May be null; the focus checks treat null as no focus support.
     */
    private Camera.Parameters parameters;
    private boolean mirror;
    private int displayOrientation;
    private int state = STATE_IDLE;
    private String overrideFocusMode;
    private boolean aeAwbLock;
    private List<Camera.Area> focusAreas;
    private List<Camera.Area> meteringAreas;
    /**
     * After the delay, returns to idle and drops the tap areas. It then has the listener reapply
     * parameters, which now carry no areas, so getFocusMode falls back to the settings.
     */
    private final Runnable resetTouchFocus = new Runnable() {
        @Override
        public void run() {
            state = STATE_IDLE;
            resetTouchFocus();
            listener.onPreviewIdle();
        }
    };

    public PreviewController(CameraSettings settings, Camera.Parameters parameters, ShutterEventListener listener,
                             boolean mirror, Looper looper, PreviewView previewView) {
        this.settings = settings;
        this.parameters = parameters;
        this.listener = listener;
        this.mirror = mirror;
        this.handler = new Handler(looper);
        this.previewView = previewView;
    }

    public void setParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        updateMatrix();
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        updateMatrix();
    }

    public void setPreviewRect(Rect rect) {
        previewRect.set(rect);
        updateMatrix();
    }

    public void setPreviewSize(int width, int height) {
        previewRect.set(0, 0, width, height);
        updateMatrix();
    }

    /** View coordinates to the camera driver's -1000..1000 space. */
    private void updateMatrix() {
        // A zero side would make the transform non-invertible, so the previous matrix is kept.
        if (previewRect.width() == 0 || previewRect.height() == 0) {
            return;
        }
        Matrix toView = new Matrix();
        toView.setScale(mirror ? -1 : 1, 1);
        toView.postRotate(displayOrientation);
        toView.postScale(previewRect.width() / 2000f, previewRect.height() / 2000f);
        toView.postTranslate(previewRect.centerX(), previewRect.centerY());
        toView.invert(matrix);
    }

    public void onSingleTapUp(int x, int y) {
        // Taps are ignored while a shot waits on the running focus.
        if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }
        handler.removeCallbacks(resetTouchFocus);
        // Pixels from dp, e.g. density 2 gives a 120 px focus square and a 180 px metering square.
        int size = Math.round(FOCUS_AREA_SIZE_DP * CameraUtils.appContext.getResources().getDisplayMetrics().density);
        focusAreas = areaAround(x, y, size);
        meteringAreas = areaAround(x, y, size * 3 / 2);
        previewView.showFocus(x, y);
        // Cancels any running focus and applies parameters that now carry the new areas, before
        // focus restarts on them.
        listener.onPreviewIdle();
        if (focusSupported()) {
            state = STATE_FOCUSING;
            listener.startAutoFocus();
        } else {
            // Without focus areas the metering square still holds until the delayed reset clears
            // it.
            handler.postDelayed(resetTouchFocus, RESET_TOUCH_FOCUS_DELAY_MS);
        }
    }

    /**
     * Clamps the square inside the preview rect first, then maps it and clamps the result to
     * -1000..1000. E.g. a tap at (10, 10), size 120, in the 1000x2000 preview above gives view
     * square (0, 0, 120, 120) and area (-1000, -1000, -760, -880) with weight 1.
     */
    private List<Camera.Area> areaAround(int x, int y, int size) {
        int left = clamp(x - size / 2, previewRect.left, previewRect.right - size);
        int top = clamp(y - size / 2, previewRect.top, previewRect.bottom - size);
        RectF rect = new RectF(left, top, left + size, top + size);
        matrix.mapRect(rect);
        Rect area = new Rect(clamp(Math.round(rect.left), -1000, 1000), clamp(Math.round(rect.top), -1000, 1000),
                clamp(Math.round(rect.right), -1000, 1000), clamp(Math.round(rect.bottom), -1000, 1000));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1));
        return areas;
    }

    /**
     * When max is below min, as for a preview narrower than the square, min wins.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Pressing starts focus unless focus runs or a success is held; after a failure, pressing
     * focuses again.
     */
    public void onShutterDown() {
        if (needAutoFocus() && state != STATE_FOCUSING && state != STATE_FOCUSING_SNAP_ON_FINISH
                && state != STATE_SUCCESS) {
            state = STATE_FOCUSING;
            listener.startAutoFocus();
        }
    }

    /**
     * Without tap areas, release goes back to idle and cancels focus; a tap focus result stays
     * until its reset.
     */
    public void onShutterUp() {
        if (needAutoFocus() && (state == STATE_FOCUSING || state == STATE_SUCCESS || state == STATE_FAIL)
                && focusAreas == null) {
            state = STATE_IDLE;
            listener.onPreviewIdle();
        }
    }

    /** Takes the picture now, or once the running focus ends. */
    public void doSnap() {
        // The snap is taken later by onAutoFocus; in any other state the capture is tried at once,
        // even after a failed focus.
        if (state == STATE_FOCUSING) {
            state = STATE_FOCUSING_SNAP_ON_FINISH;
        } else {
            capture();
        }
    }

    private void capture() {
        // State and the pending reset change only when the listener reports that a picture was
        // taken; otherwise the state is left as it is, e.g. success after a deferred shot.
        if (listener.capture()) {
            state = STATE_IDLE;
            handler.removeCallbacks(resetTouchFocus);
        }
    }

    public void onAutoFocus(boolean success, boolean shutterPressed) {
        if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
            // The deferred shot is taken after the result is shown, whether focus succeeded or
            // not.
            state = success ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            capture();
        } else if (state == STATE_FOCUSING) {
            state = success ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            // While the shutter is held, no reset is scheduled, so the tap focus lasts through the
            // shot; in any other state the callback is ignored.
            if (focusAreas != null && !shutterPressed) {
                handler.postDelayed(resetTouchFocus, RESET_TOUCH_FOCUS_DELAY_MS);
            }
        }
    }

    /** Continuous focus started or stopped moving. */
    public void onAutoFocusMoving(boolean moving) {
        // Continuous-focus movement is shown only while idle and no tap areas are set.
        if (state == STATE_IDLE && focusAreas == null) {
            previewView.onFocusStateChanged(moving ? PreviewView.FOCUS_RUNNING : PreviewView.FOCUS_NONE);
        }
    }

    public boolean isFocusCompleted() {
        return state == STATE_SUCCESS || state == STATE_FAIL;
    }

    public boolean isFocusingSnapOnFinish() {
        return state == STATE_FOCUSING_SNAP_ON_FINISH;
    }

    public void updateFocusUI() {
        switch (state) {
            case STATE_FOCUSING:
            case STATE_FOCUSING_SNAP_ON_FINISH:
                previewView.onFocusStateChanged(PreviewView.FOCUS_RUNNING);
                break;
            case STATE_SUCCESS:
                previewView.onFocusStateChanged(PreviewView.FOCUS_SUCCESS);
                break;
            case STATE_FAIL:
                previewView.onFocusStateChanged(PreviewView.FOCUS_FAIL);
                break;
            default:
                previewView.onFocusStateChanged(PreviewView.FOCUS_NONE);
                break;
        }
    }

    /** Null restores the mode chosen from the settings. */
    public void overrideFocusMode(String focusMode) {
        overrideFocusMode = focusMode;
    }

    /** The override, auto while a tap focus holds, else the settings' mode when supported. */
    public String getFocusMode() {
        // Picks in order: the override, auto while tap areas exist, the settings' mode, continuous
        // picture, then the parameters' current mode. E.g. an unsupported preferred mode on a
        // camera with continuous picture gives continuous picture.
        if (overrideFocusMode != null) {
            return overrideFocusMode;
        }
        List<String> supported = parameters == null ? null : parameters.getSupportedFocusModes();
        if (focusAreas != null && CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supported)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        String preferred = settings == null ? null : settings.getFocusModeName();
        if (preferred != null && CameraUtils.isSupported(preferred, supported)) {
            return preferred;
        }
        if (CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, supported)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        // With no parameters, auto is returned.
        return parameters == null ? Camera.Parameters.FOCUS_MODE_AUTO : parameters.getFocusMode();
    }

    public List<Camera.Area> getFocusAreas() {
        return focusAreas;
    }

    public List<Camera.Area> getMeteringAreas() {
        return meteringAreas;
    }

    public boolean getAeAwbLock() {
        return aeAwbLock;
    }

    public void setAeAwbLock(boolean lock) {
        aeAwbLock = lock;
    }

    public void onPreviewStarted() {
        state = STATE_IDLE;
    }

    public void onPreviewStopped() {
        // Unlike reset, this does not remove a reset already posted.
        state = STATE_IDLE;
        resetTouchFocus();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    public void reset() {
        state = STATE_IDLE;
        handler.removeCallbacks(resetTouchFocus);
        resetTouchFocus();
    }

    /** Drops the tap areas and the focus ring. */
    public void resetTouchFocus() {
        focusAreas = null;
        meteringAreas = null;
        previewView.clearFocus();
    }

    private boolean focusSupported() {
        // Tap focus needs both driver focus areas and the auto mode.
        return parameters != null && parameters.getMaxNumFocusAreas() > 0
                && CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes());
    }

    private boolean needAutoFocus() {
        // Infinity, fixed and EDOF modes cannot focus, so the shutter skips the focus step for
        // them.
        String mode = getFocusMode();
        return !(Camera.Parameters.FOCUS_MODE_INFINITY.equals(mode)
                || Camera.Parameters.FOCUS_MODE_FIXED.equals(mode)
                || Camera.Parameters.FOCUS_MODE_EDOF.equals(mode));
    }
}
