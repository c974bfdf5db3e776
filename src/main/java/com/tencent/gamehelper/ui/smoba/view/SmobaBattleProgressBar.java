/*
 * Draws a rounded bar whose filled length is the clamped progress times an animation fraction,
 * painted with a two-color horizontal gradient. setProgress and setGradientColors only store
 * values and request a redraw; playAnimation drives the fraction from 0 to 1, and onDraw combines
 * both into the width.
 */
package com.tencent.gamehelper.ui.smoba.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled with a gradient up to a percentage (0-100); can grow to it animated.
 */
public class SmobaBattleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    /**
     * Fraction of the progress that is drawn; starting at 1 shows the full bar without
     * playAnimation.
     */
    private float shown = 1f;
    private int startColor = 0xff477cd1;
    private int endColor = 0xff1edfd7;
    private float[] positions;

    public SmobaBattleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100: -5 becomes 0 and 130 becomes 100, so onDraw never draws past the
        // content width.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /**
     * positions may be null for an even spread of the two colors.
     */
    public void setGradientColors(int startColor, int endColor, float[] positions) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.positions = positions;
        invalidate();
    }

    public void playAnimation(Activity activity, long duration) {
        // A finishing screen gets no animation and keeps its current fraction.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 200 px content width, progress 60 and shown 0.5 give 200 * 60 / 100 * 0.5 = 60
        // px.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / 100f * shown;
        // Zero progress, the animation's first frame or an unmeasured view give zero width, and
        // nothing is drawn.
        if (width <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Rebuilt each frame over the filled width only, so both colors show whatever the length.
        paint.setShader(new LinearGradient(left, 0, left + width, 0, new int[]{startColor, endColor}, positions, Shader.TileMode.CLAMP));
        rect.set(left, top, left + width, bottom);
        // Half the height as corner radius gives fully round ends.
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
