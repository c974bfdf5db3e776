// Stand-in for android-gif-drawable's GifDrawable (native decoder): shows the GIF's first frame as a still image.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/** Its loops are one-frame loops of the still image. */
public class GifDrawable extends Drawable implements Animatable {

    /** How long the single frame shows per loop. */
    private static final long FRAME_MS = 100;

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private int loopCount;
    private int loopsDone;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            loopsDone++;
            if (loopCount != 0 && loopsDone >= loopCount) {
                running = false;
            } else {
                handler.postDelayed(this, FRAME_MS);
            }
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(loopsDone - 1);
            }
        }
    };

    /** Throws IOException when the file can't be read as an image. */
    public GifDrawable(File file) throws IOException {
        frame = BitmapFactory.decodeFile(file.getPath());
        if (frame == null) {
            throw new IOException("Cannot decode " + file);
        }
        start();
    }

    /** Loops to play before stopping; 0 plays for ever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }

    /** The still image has one frame, so every position shows it; a new loop starts from here. */
    public void seekTo(int position) {
        loopsDone = 0;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(loopEnd, FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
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
