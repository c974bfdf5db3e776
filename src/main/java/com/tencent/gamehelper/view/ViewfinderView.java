package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's overlay: the view darkened around a centred square frame, with a scan line
 * moving down the frame (only the darkening when the game has no scan login).
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int LASER_COLOR = 0xFF00FF00;
    private static final long ANIMATION_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int laserOffset;
    private boolean hasScan = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the game can be logged into by scanning; without it no frame or scan line shows. */
    public void setHasScan(boolean hasScan) {
        this.hasScan = hasScan;
        invalidate();
    }

    /** The frame the code should be held in, in this view's coordinates. */
    public Rect getFramingRect() {
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);
        if (!hasScan) {
            return;
        }
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.top + 2, paint);
        canvas.drawRect(rect.left, rect.bottom - 2, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + 2, rect.bottom, paint);
        canvas.drawRect(rect.right - 2, rect.top, rect.right, rect.bottom, paint);
        if (rect.height() > 0) {
            laserOffset = (laserOffset + 4) % rect.height();
            paint.setColor(LASER_COLOR);
            canvas.drawRect(rect.left + 2, rect.top + laserOffset, rect.right - 2, rect.top + laserOffset + 2, paint);
        }
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }
}
