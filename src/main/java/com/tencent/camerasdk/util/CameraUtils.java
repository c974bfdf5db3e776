/*
 * Static helpers for the camera code. They turn display and device rotation into preview and JPEG
 * rotation, using each camera's CameraInfo from CameraManager, and round sensor orientation with a
 * hysteresis band. They choose preview and picture sizes by aspect ratio and check
 * Camera.Parameters for capabilities. Ratios are normalized to the longer side over the shorter,
 * so portrait and landscape sizes compare alike.
 */
package com.tencent.camerasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.tencent.camerasdk.CameraManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Orientation, size and capability helpers for the camera.
 */
public final class CameraUtils {
    /** Orientation changes smaller than this past a 45 degree border keep the old rounding. */
    private static final int ORIENTATION_HYSTERESIS = 5;
    /**
     * Two ratios match when they differ by at most this: 1.333 and 1.35 match, but 4:3 (1.333) and
     * 16:9 (1.778) never do.
     */
    private static final double ASPECT_TOLERANCE = 0.02;

    /** The context the camera was started with. */
    public static Context appContext;

    private CameraUtils() {
    }

    /**
     * Gives "IMG_", eight date digits, "_" and six time digits in the default time zone; Locale.US
     * keeps the digits ASCII in any user locale.
     */
    public static String createJpegName(long dateTaken) {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date(dateTaken));
    }

    public static void broadcastNewPicture(Context context, Uri uri) {
        context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
    }

    /** The display rotation in degrees. */
    public static int getDisplayRotation(Activity activity) {
        // ROTATION_0 and any other value fall to the default and give 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The rotation the preview needs to look upright on this display. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        // cameraId must be a valid index into the CameraInfo array, or the lookup throws.
        Camera.CameraInfo info = CameraManager.getInstance().getCameraInfo()[cameraId];
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the sum is reversed: sensor 270 at display 0 gives
            // 360 - 270 = 90, and at display 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the result non-negative: sensor 90 at display 270 gives (90 - 270 +
        // 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /** The rotation the JPEG needs for a device held at orientation (degrees, or unknown). */
    public static int getJpegRotation(int cameraId, int orientation) {
        Camera.CameraInfo info = CameraManager.getInstance().getCameraInfo()[cameraId];
        // When the device lies flat the orientation is unknown, and the sensor mounting angle is
        // used as is.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return info.orientation;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front sensor at 270 and a device at 90 this gives 180. The back branch below
            // gives 180 for a sensor at 90 and a device at 90, and 0 for a device at 270.
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }

    /** Rounds to a multiple of 90, keeping the previous value near the 45 degree borders. */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            // The distance is taken the short way round the circle: 350 against 10 gives 20, not
            // 340.
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            // The value must move at least 50 degrees from the held one. Held at 0, a reading of
            // 40 keeps 0, while 55 gives (100 / 90 * 90) % 360 = 90.
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            // Readings from 315 up wrap to 0: for 330, (375 / 90 * 90) = 360, and 360 % 360 = 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * Fills the caller's Point and returns it, so a Point can be reused across calls.
     */
    public static Point getScreenSize(Activity activity, Point size) {
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /** The size closest in ratio to targetRatio (height over width, either way round), the largest among equals. */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Point screen = getScreenSize(activity, new Point());
        // The screen's shorter side is compared with each size's shorter side, whatever way round
        // the screen is.
        int targetHeight = Math.min(screen.x, screen.y);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes outside the tolerance are skipped. Of the rest, the one whose shorter side is
            // nearest the screen's shorter side wins, and the strict < keeps the earlier size on a
            // tie.
            if (Math.abs(ratioOf(size) - normalize(targetRatio)) > ASPECT_TOLERANCE) {
                continue;
            }
            double diff = Math.abs(Math.min(size.width, size.height) - targetHeight);
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        // When no size is within the tolerance, the screen is ignored and only the closest ratio
        // counts.
        return optimal != null ? optimal : closestRatio(sizes, targetRatio);
    }

    /**
     * Among sizes within the tolerance the largest area wins: for a 4:3 target, 4000x3000 beats
     * 2048x1536. Earlier sizes win ties.
     */
    public static Camera.Size getOptimalPictureSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size optimal = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratioOf(size) - normalize(targetRatio)) <= ASPECT_TOLERANCE
                    && (optimal == null || size.width * size.height > optimal.width * optimal.height)) {
                optimal = size;
            }
        }
        return optimal != null ? optimal : closestRatio(sizes, targetRatio);
    }

    private static Camera.Size closestRatio(List<Camera.Size> sizes, double targetRatio) {
        // The list is never empty here, because both callers return null first. The strict < keeps
        // the earliest of equally close ratios.
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(ratioOf(size) - normalize(targetRatio)) < Math.abs(ratioOf(best) - normalize(targetRatio))) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 1080x1920 gives 0.5625, normalized to 1.778, the same as 1920x1080.
     */
    private static double ratioOf(Camera.Size size) {
        return normalize((double) size.width / size.height);
    }

    private static double normalize(double ratio) {
        return ratio < 1 ? 1 / ratio : ratio;
    }

    /** The supported preview fps range with the highest maximum, or null. */
    public static int[] getPreviewFpsRange(Camera.Parameters params) {
        // Each entry holds minimum and maximum fps scaled by 1000, such as 30000 for 30 fps.
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            // On equal maximums the first range found is kept, whatever its minimum.
            if (range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] > best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) {
                best = range;
            }
        }
        // Returns a new two-element {min, max} array rather than the list's own entry.
        return new int[]{best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]};
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as not supported.
        return supported != null && supported.contains(value);
    }

    public static boolean isFlashModeSupported(String value, List<String> supported) {
        return isSupported(value, supported);
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        // Focus areas need both a non-zero area count and the auto focus mode.
        return params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params) {
        return params.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params) {
        return params.isAutoWhiteBalanceLockSupported();
    }
}
