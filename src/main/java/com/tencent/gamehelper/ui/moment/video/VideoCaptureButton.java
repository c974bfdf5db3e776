/*
 * Runs a press-and-hold recording: ACTION_DOWN stamps the start time and reports onCaptureStart,
 * then a ticker re-posted every TICK ms turns elapsed uptime into progress until maxDuration or
 * ACTION_UP/ACTION_CANCEL calls stopCapture, which reports the final length. The recording flag is
 * shared by the ticker, stopCapture, onTouchEvent and onDraw; stopCapture clears it so only the
 * first stop reports. While recording, upward drags become a zoom fraction and onDraw enlarges the
 * button and sweeps a progress ring.
 */
package com.tencent.gamehelper.ui.moment.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round capture button: recording runs while it is held, up to the maximum duration (ms), and a
 * ring shows the progress. Dragging up while recording zooms. Durations are in milliseconds.
 */
public class VideoCaptureButton extends View {
    /**
     * Progress updates and the maxDuration check run at this interval in ms, so an automatic stop
     * happens on the first tick at or past the limit.
     */
    private static final long TICK = 50;

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private VideoCaptureListener captureListener;
    private int minDuration;
    private int maxDuration;
    private int progress;
    private boolean enabled = true;
    private boolean recording;
    private long startTime;
    private float downY;

    public VideoCaptureButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    public void setCaptureListener(VideoCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setMinDuration(int duration) {
        minDuration = duration;
    }

    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    public void setButtonEnabled(boolean enable) {
        enabled = enable;
    }

    /** Recorded time in ms, drawn as the ring's sweep. */
    public void setProgress(int duration) {
        progress = duration;
        invalidate();
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick still queued when recording ended does nothing and is not re-posted.
            if (!recording) {
                return;
            }
            long duration = SystemClock.uptimeMillis() - startTime;
            setProgress((int) duration);
            if (captureListener != null) {
                captureListener.onProgress(duration);
            }
            // A maxDuration of zero or less means no limit; with 15000, the tick that measures
            // 15020 ms stops the capture instead of re-posting.
            if (maxDuration > 0 && duration >= maxDuration) {
                stopCapture();
            } else {
                postDelayed(this, TICK);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                recording = true;
                startTime = SystemClock.uptimeMillis();
                setProgress(0);
                if (captureListener != null) {
                    captureListener.onCaptureStart();
                }
                postDelayed(ticker, TICK);
                // Consuming ACTION_DOWN is what makes this view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves below the press point send nothing, so the last zoom sent stays in effect.
                if (recording && captureListener != null && event.getY() < downY) {
                    // The fraction grows linearly to 1 over three view heights of upward travel: a
                    // 200 px view dragged up 300 px gives 300 / 600 = 0.5.
                    float percent = Math.min(1f, (downY - event.getY()) / (getHeight() * 3f));
                    captureListener.onZoomChanged(percent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopCapture();
                return true;
            default:
                return true;
        }
    }

    // Reports the recorded time; the caller discards clips shorter than the minimum duration.
    private void stopCapture() {
        // Without this guard an ACTION_UP after the ticker already stopped at maxDuration would
        // report a second stop.
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(ticker);
        long duration = SystemClock.uptimeMillis() - startTime;
        if (captureListener != null) {
            // With minDuration 1000, a 600 ms hold reports onCaptureStop(0).
            captureListener.onCaptureStop(duration < minDuration ? 0 : duration);
        }
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * (recording ? 1f : 0.8f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCCDDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * (recording ? 0.5f : 0.75f), paint);
        if (recording && maxDuration > 0) {
            float stroke = size / 16f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFF1AAD19);
            // Insetting by half the stroke keeps the whole ring inside the outer circle.
            ringRect.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            // The sweep starts at the top and runs clockwise; progress is capped at maxDuration,
            // so 5000 of 20000 ms sweeps 90 degrees.
            canvas.drawArc(ringRect, -90, 360f * Math.min(progress, maxDuration) / maxDuration, false, paint);
        }
    }
}
