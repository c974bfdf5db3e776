/*
 * Records a video with the camera and returns it to the fragment that started the activity. It
 * puts a full-screen preview SurfaceView under a VideoCaptureLayout anchored at the bottom. The
 * preview starts when the surface is created, and the recorder and camera are released when the
 * surface is destroyed. Pressing the capture button unlocks the camera into a MediaRecorder
 * writing to a cache file. Releasing it stops the recorder, saves the first frame as a JPEG cover
 * and shows the confirm buttons. Retake deletes both files and restarts the preview. Confirm
 * returns their paths, the duration and the orientation with RESULT_OK.
 */
package com.tencent.gamehelper.ui.moment.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.TGTToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short moment video with the back camera: hold the button to record, then retake or
 * confirm. The result carries the video, a cover frame, the duration (ms) and the orientation.
 */
public class MomentVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "MomentVideoActivity";
    /**
     * One rotation in degrees is shared by the preview display, the recorder's orientation hint
     * and the returned orientation extra, so all three agree.
     */
    private static final int ORIENTATION = 90;

    private SurfaceView surfaceView;
    private VideoCaptureLayout captureLayout;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private File coverFile;
    /**
     * Set from onCaptureStop once a take succeeds and returned as the duration extra.
     */
    private long videoDuration;

    /** Durations are in seconds. */
    public static void startForResult(Fragment fragment, int requestCode, int minDuration, int maxDuration) {
        Intent intent = new Intent(fragment.getActivity(), MomentVideoActivity.class);
        intent.putExtra("min_duration", minDuration);
        intent.putExtra("max_duration", maxDuration);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideInternalActionBar();
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        captureLayout = new VideoCaptureLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        root.addView(captureLayout, params);
        setContentView(root);

        // The layout works in milliseconds: a caller passing 3 and 15 seconds gives 3000 and
        // 15000, and without extras 2 s and 10 s are used.
        captureLayout.setMinDuration(getIntent().getIntExtra("min_duration", 2) * 1000);
        captureLayout.setMaxDuration(getIntent().getIntExtra("max_duration", 10) * 1000);
        captureLayout.setCaptureListener(captureListener);
        captureLayout.setResultListener(resultListener);
        captureLayout.setExitListener(new CaptureExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
        // Camera work waits for the surface; surfaceCreated starts the preview.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder goes first because releaseRecorder locks the camera again, so the camera
        // must still be open.
        releaseRecorder();
        releaseCamera();
    }

    private void startPreview() {
        try {
            // The camera stays open between takes, so it is opened only on the first call or after
            // surfaceDestroyed has released it.
            if (camera == null) {
                camera = Camera.open();
            }
            camera.setDisplayOrientation(ORIENTATION);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            TLog.e(TAG, "camera preview failed", e);
            TGTToast.showToast("无法打开相机");
            finish();
        }
    }

    private File newFile(String suffix) {
        // Falls back to internal cache when external storage is unavailable; the timestamp keeps
        // the video and cover names apart between takes.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "moment_video_" + System.currentTimeMillis() + suffix);
    }

    private final VideoCaptureListener captureListener = new VideoCaptureListener() {
        @Override
        public void onCaptureStart() {
            // With no camera the preview failed; nothing is recorded, and onCaptureStop later sees
            // a null recorder.
            if (camera == null) {
                return;
            }
            try {
                videoFile = newFile(".mp4");
                // MediaRecorder.setCamera needs the camera unlocked first; releaseRecorder locks
                // it again.
                camera.unlock();
                recorder = new MediaRecorder();
                recorder.setCamera(camera);
                // MediaRecorder requires the sources before setProfile, which sets the output
                // format, and that before setOutputFile and prepare.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
                recorder.setOrientationHint(ORIENTATION);
                recorder.setOutputFile(videoFile.getAbsolutePath());
                recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                TLog.e(TAG, "recording failed", e);
                // Dropping the recorder here makes the later onCaptureStop treat the take as
                // failed.
                releaseRecorder();
            }
        }

        @Override
        public void onProgress(long duration) {
        }

        @Override
        public void onCaptureStop(long duration) {
            // recorded starts false when recording never started, so such a take still reaches the
            // too-short branch.
            boolean recorded = recorder != null;
            try {
                if (recorder != null) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // stop throws when nothing usable was recorded
                recorded = false;
            }
            releaseRecorder();
            // A failed or empty take removes both files and restarts the preview for another try.
            if (!recorded || duration <= 0) {
                deleteFiles();
                TGTToast.showToast("录制时间太短");
                startPreview();
                return;
            }
            videoDuration = duration;
            // Without a cover the take is discarded without a message and the preview restarts.
            if (saveCover()) {
                captureLayout.showConfirmButtons();
            } else {
                deleteFiles();
                startPreview();
            }
        }

        @Override
        public void onZoomChanged(float percent) {
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()) {
                    // percent is used as a fraction of the maximum zoom step: with a maximum of 30
                    // and 0.5 the zoom becomes 15.
                    parameters.setZoom((int) (parameters.getMaxZoom() * percent));
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                TLog.e(TAG, "zoom failed", e);
            }
        }
    };

    private final CaptureResultListener resultListener = new CaptureResultListener() {
        @Override
        public void onRetake() {
            // Both files are removed before previewing again, so only the confirmed take is left
            // on disk.
            deleteFiles();
            startPreview();
        }

        @Override
        public void onConfirm() {
            // The caller reads these four keys; the duration is a long in milliseconds and the
            // orientation an int in degrees.
            Intent data = new Intent();
            data.putExtra("moment_video_path", videoFile.getAbsolutePath());
            data.putExtra("moment_cover_path", coverFile.getAbsolutePath());
            data.putExtra("moment_video_duration", videoDuration);
            data.putExtra("moment_video_orientation", ORIENTATION);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    // The first frame becomes the cover image.
    private boolean saveCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Time 0 in microseconds asks for the frame at the start of the video; a null frame
            // means no cover can be made.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return false;
            }
            coverFile = newFile(".jpg");
            out = new FileOutputStream(coverFile);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return true;
        } catch (Exception e) {
            TLog.e(TAG, "cover failed", e);
            return false;
        } finally {
            // Errors while releasing the retriever or closing the stream are only logged and do
            // not change the returned value.
            try {
                retriever.release();
                if (out != null) {
                    out.close();
                }
            } catch (IOException | RuntimeException e) {
                TLog.e(TAG, "close failed", e);
            }
        }
    }

    private void deleteFiles() {
        if (videoFile != null) {
            videoFile.delete();
        }
        if (coverFile != null) {
            coverFile.delete();
        }
        // Cleared so that the next take starts with no stale file paths.
        videoFile = null;
        coverFile = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset before release returns the recorder to idle; the camera is locked only when a
            // recorder existed, matching the unlock in onCaptureStart.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview must stop before the camera is released; nulling the field lets startPreview
            // open a fresh camera next time.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
