package com.tencent.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen: touches dispatched to a view's window at a point of the view, reaching whatever lies there. */
public final class Finger {
    private Finger() {
    }

    /** Taps the middle of a view. */
    public static void tap(View v) {
        tapAt(v, 0.5f, 0.5f);
    }

    /** Taps a view at a point given as parts of its width and height (0.5, 0.75: the middle of its lower half). */
    public static void tapAt(View v, float x, float y) {
        // a device draws frames before a finger comes: what was just shown is laid out, a smooth scroll (a tab strip's) has ended
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        float[] at = at(v, x, y);
        long t = SystemClock.uptimeMillis();
        send(v, t, MotionEvent.ACTION_DOWN, at[0], at[1], t);
        send(v, t, MotionEvent.ACTION_UP, at[0], at[1], t + 80);
    }

    /** Puts a finger on the middle of a view and draws it dy px down (up when negative) in ten moves, then lifts it. */
    public static void drag(View v, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        float[] at = at(v, 0.5f, 0.5f);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) { // lifted where the last move ended
            send(v, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0], at[1] + dy * Math.min(i, 10) / 10, t + i * 20);
        }
    }

    /** Puts a finger on the middle of a view, runs what happens while it is held, then lifts it there. */
    public static void hold(View v, Runnable whileHeld) {
        shadowOf(Looper.getMainLooper()).idle();
        float[] at = at(v, 0.5f, 0.5f);
        long t = SystemClock.uptimeMillis();
        send(v, t, MotionEvent.ACTION_DOWN, at[0], at[1], t);
        whileHeld.run();
        shadowOf(Looper.getMainLooper()).idle(); // what it posted comes before the lift
        send(v, t, MotionEvent.ACTION_UP, at[0], at[1], SystemClock.uptimeMillis());
    }

    private static float[] at(View v, float x, float y) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new float[]{loc[0] + v.getWidth() * x, loc[1] + v.getHeight() * y};
    }

    private static void send(View v, long down, int action, float x, float y, long time) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
