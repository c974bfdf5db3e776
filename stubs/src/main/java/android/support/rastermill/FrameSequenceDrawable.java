// Stand-in for FrameSequenceDrawable (android.support.rastermill): draws the still frame and runs its one-frame loops.
package android.support.rastermill;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FrameSequenceDrawable extends Drawable implements Animatable, Runnable {

    public interface OnFinishedListener {
        void onFinished(FrameSequenceDrawable drawable);
    }

    public static final int LOOP_ONCE = 1;
    public static final int LOOP_DEFAULT = 3;
    public static final int LOOP_FINITE = 4;

    /** How long the single frame shows per loop. */
    private static final long FRAME_MS = 100;

    private final FrameSequence sequence;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopBehavior = LOOP_DEFAULT;
    private int loopCount = 1;
    private int loopsDone;
    private boolean running;
    private boolean destroyed;
    private OnFinishedListener onFinishedListener;

    public FrameSequenceDrawable(FrameSequence frameSequence) {
        if (frameSequence == null) {
            throw new IllegalArgumentException();
        }
        sequence = frameSequence;
    }

    public void setLoopBehavior(int loopBehavior) {
        this.loopBehavior = loopBehavior;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    /** Frees the frame; the drawable may not be drawn or started afterwards. */
    public void destroy() {
        stop();
        destroyed = true;
        sequence.frame.recycle();
    }

    @Override
    public void start() {
        if (destroyed) {
            throw new IllegalStateException("Cannot perform operation on recycled drawable");
        }
        if (!running) {
            running = true;
            loopsDone = 0;
            // Each loop of this stub is the one decoded frame held for FRAME_MS, whereas the
            // library decodes and shows every frame of a GIF or WebP on a worker thread, so only
            // the loop count carries over, not the motion.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** One loop of the single frame has shown. */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        loopsDone++;
        // A still image carries no loop count of its own, so the default behaviour plays once.
        boolean finished = loopBehavior == LOOP_ONCE || loopBehavior == LOOP_DEFAULT
                || loopBehavior == LOOP_FINITE && loopsDone >= loopCount;
        if (finished) {
            running = false;
            if (onFinishedListener != null) {
                onFinishedListener.onFinished(this);
            }
        } else {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!destroyed) {
            canvas.drawBitmap(sequence.frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return sequence.frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sequence.frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
