/*
 * The preview starts only once startPreview has been called and the surface exists; whichever
 * happens second opens the camera. Frames are read one at a time: requestFrame asks for a single
 * preview frame, the decode thread decodes its bytes, and the result comes back to the main
 * thread. The main thread then either calls handleDecode or asks for the next frame. onPause and
 * surfaceDestroyed close the camera and the decode thread, and a later startPreview reopens them.
 */
package com.tencent.gamehelper.zxing.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.ViewfinderView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A screen that shows the back camera on getSurfaceView and reads QR codes from the preview
 * frames; each code read goes to handleDecode, after which scanning stops until startPreview.
 */
public abstract class BaseScannerActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = "BaseScannerActivity";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set by the surface callbacks; the camera opens only when this and previewWanted are both
     * true.
     */
    private boolean surfaceReady;
    /**
     * Cleared in onPause, so a recreated surface doesn't reopen the camera until startPreview is
     * called again.
     */
    private boolean previewWanted;

    protected abstract SurfaceView getSurfaceView();

    public abstract ViewfinderView getViewfinderView();

    /** A code was read; barcode is null (no picture of it is kept). */
    public void handleDecode(Result result, Bitmap barcode) {
    }

    /** Opens the camera and starts reading codes once the preview surface exists. */
    protected void startPreview() {
        previewWanted = true;
        SurfaceView surfaceView = getSurfaceView();
        if (surfaceView == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // Removing first keeps the callback registered only once, however often startPreview runs.
        holder.removeCallback(this);
        holder.addCallback(this);
        if (surfaceReady) {
            openCamera(holder);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // When the camera is already open, this just asks for a new frame, which restarts scanning
        // after a decode.
        if (camera != null) {
            requestFrame();
            return;
        }
        try {
            // Opens the first back-facing camera; returns null when the device has none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Limits the reader to QR codes.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            reader.setHints(hints);
            decodeThread = new HandlerThread("scanner-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
            requestFrame();
        } catch (Exception e) {
            TLog.e(TAG, "camera open failed", e);
            closeCamera();
        }
    }

    private void requestFrame() {
        if (camera == null) {
            return;
        }
        // The one-shot callback delivers a single frame, so the next frame is requested only after
        // this one is decoded.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera cam) {
                final Camera.Size size = cam.getParameters().getPreviewSize();
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decodeFrame(data, size.width, size.height);
                    }
                });
            }
        });
    }

    private void decodeFrame(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The source spans the whole frame and reads its first width × height bytes as
            // luminance, which is the Y plane of the preview data.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset after every frame, whether a code was found or not, so no state carries into
            // the next decode.
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The camera may have closed while the frame was decoding; then the result is
                // dropped and no frame is requested.
                if (camera == null) {
                    return;
                }
                if (found != null) {
                    // No new frame is requested after a hit, so scanning stays stopped until
                    // startPreview.
                    handleDecode(found, null);
                } else {
                    requestFrame();
                }
            }
        });
    }

    private void closeCamera() {
        if (camera != null) {
            // Cleared before release so no frame is delivered for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // quit ends the decode looper; a new thread is made the next time the camera opens.
            decodeThread.quit();
            decodeThread = null;
        }
    }

    @Override
    protected void onPause() {
        previewWanted = false;
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // previewWanted stays set, so a new surface reopens the camera in surfaceCreated.
        closeCamera();
    }
}
