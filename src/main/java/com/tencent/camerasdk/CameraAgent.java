/*
 * Wraps an android.hardware.Camera in CameraProxy and defines listener interfaces, most of which
 * receive the proxy instead of the raw Camera. Each setter or action that takes a Handler wraps
 * the caller's callback in a platform callback whose body is posted to that Handler, or run at
 * once on the platform's callback thread when the Handler is null. For the face, preview and
 * focus-move setters and for takePicture, a null callback passes null to the platform instead of a
 * wrapper.
 */
package com.tencent.camerasdk;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import java.io.IOException;

/**
 * The callbacks of one opened camera and the proxy through which it is driven. Callbacks given
 * with a handler are delivered on that handler's thread.
 */
public final class CameraAgent {

    /**
     * Holds only nested types, so it is never instantiated.
     */
    private CameraAgent() {
    }

    public interface CameraOpenCallback {
        void onCameraOpened(CameraProxy camera);

        /** The system refused the camera (e.g. a device policy). */
        void onCameraDisabled(int cameraId);

        void onDeviceOpenFailure(int cameraId);
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public interface ShutterCallback {
        void onShutter(CameraProxy camera);
    }

    public interface FocusCallback {
        void onAutoFocusResult(boolean success, CameraProxy camera);
    }

    public interface AutoFocusMoveCallback {
        void onAutoFocusMoving(boolean start, CameraProxy camera);
    }

    /** An opened android.hardware.Camera. */
    public static class CameraProxy {
        private final Camera camera;
        private final int cameraId;

        /**
         * Package-private: proxies are built inside this package around an opened camera and its
         * id.
         */
        CameraProxy(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }

        public int getCameraId() {
            return cameraId;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        public void setDisplayOrientation(int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            camera.setErrorCallback(callback);
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        public void setFaceDetectionCallback(final Handler handler, final Camera.FaceDetectionListener listener) {
            // This wrapper passes on the raw Camera given by the platform, not this proxy, unlike
            // the focus, shutter and picture wrappers.
            camera.setFaceDetectionListener(listener == null ? null : new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(final Camera.Face[] faces, final Camera c) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFaceDetection(faces, c);
                        }
                    });
                }
            });
        }

        public void setPreviewDataCallback(final Handler handler, final Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, final Camera c) {
                    // With a Handler, each frame reaches the callback only when the Handler's
                    // queue gets to it, so frames can pile up there when the callback is slower
                    // than the preview.
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onPreviewFrame(data, c);
                        }
                    });
                }
            });
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // The checked IOException is rethrown unchecked, with the original kept as the
                // cause.
                throw new IllegalStateException(e);
            }
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void release() {
            camera.release();
        }

        public void autoFocus(final Handler handler, final FocusCallback callback) {
            // The focus result reaches the callback together with this proxy rather than the raw
            // Camera c.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(final boolean success, Camera c) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onAutoFocusResult(success, CameraProxy.this);
                        }
                    });
                }
            });
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void setAutoFocusMoveCallback(final Handler handler, final AutoFocusMoveCallback callback) {
            camera.setAutoFocusMoveCallback(callback == null ? null : new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(final boolean start, Camera c) {
                    // start is a final copy per call, so each posted run reports the value of its
                    // own event.
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onAutoFocusMoving(start, CameraProxy.this);
                        }
                    });
                }
            });
        }

        public void takePicture(Handler handler, ShutterCallback shutter, PictureCallback raw,
                                PictureCallback postView, PictureCallback jpeg) {
            // Each of the four callbacks is wrapped on its own, and all wrappers post to the same
            // Handler; a null one stays null, so the platform gets no callback for that stage.
            camera.takePicture(shutterOf(handler, shutter), pictureOf(handler, raw), pictureOf(handler, postView),
                    pictureOf(handler, jpeg));
        }

        private Camera.ShutterCallback shutterOf(final Handler handler, final ShutterCallback callback) {
            // The shutter event carries no data, so the posted call only carries this proxy.
            return callback == null ? null : new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onShutter(CameraProxy.this);
                        }
                    });
                }
            };
        }

        private Camera.PictureCallback pictureOf(final Handler handler, final PictureCallback callback) {
            return callback == null ? null : new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera c) {
                    // The picture bytes are passed on as the platform delivered them, with no
                    // copy.
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onPictureTaken(data, CameraProxy.this);
                        }
                    });
                }
            };
        }

        /**
         * A null Handler runs the callback synchronously on the thread the platform called back
         * on, inside the platform callback.
         */
        private static void post(Handler handler, Runnable runnable) {
            if (handler == null) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }
}
