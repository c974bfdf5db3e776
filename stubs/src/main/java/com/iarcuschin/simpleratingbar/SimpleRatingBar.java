// Stand-in for SimpleRatingBar (com.iarcuschin): a row of stars that stores, draws and takes a rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Dimension;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private int numberOfStars = 5;
    /**
     * Fixed at half a star here, while the library lets the step size be set in code or XML.
     */
    private static final float STEP_SIZE = 0.5f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final RectF clip = new RectF();
    private float rating;
    private float starsSeparation;
    private float starBorderWidth;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes to View but is not read, so star count, colours and sizes always
     * start from these defaults; the library reads its srb_ XML attributes instead.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(0xFFFFB300);
        borderPaint.setColor(0xFFFFB300);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        starsSeparation = toPixels(4, Dimension.DP);
        setStarBorderWidth(toPixels(1, Dimension.DP));
        setStarCornerRadius(0);
    }

    /** How many stars the bar draws; the rating is clamped to it. */
    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = Math.max(1, numberOfStars);
        rating = Math.min(rating, this.numberOfStars);
        requestLayout();
    }

    public float getRating() {
        return rating;
    }

    /** Clamped to 0..number of stars; reported to the listener as not from the user. */
    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(numberOfStars, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setStarBorderWidth(float starBorderWidth) {
        this.starBorderWidth = starBorderWidth;
        borderPaint.setStrokeWidth(starBorderWidth);
        invalidate();
    }

    public void setStarBorderWidth(float starBorderWidth, @Dimension int dimen) {
        setStarBorderWidth(toPixels(starBorderWidth, dimen));
    }

    public void setStarCornerRadius(float starCornerRadius) {
        CornerPathEffect effect = starCornerRadius > 0 ? new CornerPathEffect(starCornerRadius) : null;
        fillPaint.setPathEffect(effect);
        borderPaint.setPathEffect(effect);
        invalidate();
    }

    public void setStarsSeparation(float starsSeparation, @Dimension int dimen) {
        this.starsSeparation = toPixels(starsSeparation, dimen);
        requestLayout();
        invalidate();
    }

    private float toPixels(float value, int dimen) {
        int unit = dimen == Dimension.PX ? TypedValue.COMPLEX_UNIT_PX
                : dimen == Dimension.SP ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - starsSeparation * (numberOfStars - 1)) / numberOfStars;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float star = toPixels(16, Dimension.DP);
        int width = (int) (star * numberOfStars + starsSeparation * (numberOfStars - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float inset = starBorderWidth / 2;
        float top = getPaddingTop();
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * (size + starsSeparation);
            buildStar(left + inset, top + inset, size - 2 * inset);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                clip.set(left, top, left + size * filled, top + size);
                canvas.clipRect(clip);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            if (starBorderWidth > 0) {
                canvas.drawPath(starPath, borderPaint);
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /** A touch sets the rating to the touched position, rounded up to a half star. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here only a disabled view ignores touches; the library also ignores them when the bar is
        // set as an indicator.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            if (size > 0) {
                float x = event.getX() - getPaddingLeft();
                float value = x / (size + starsSeparation);
                value = (float) Math.ceil(value / STEP_SIZE) * STEP_SIZE;
                if (value != rating) {
                    setRating(value, true);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
