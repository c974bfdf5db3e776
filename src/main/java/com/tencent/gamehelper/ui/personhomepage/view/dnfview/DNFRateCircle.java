/*
 * A circular progress ring: a light-grey full circle with an orange arc drawn over it, starting at
 * 12 o'clock and running counterclockwise with round caps. setProgress takes a percentage and
 * stores it as degrees of sweep. doDraw animates from 0 to a target percentage over 2 s by driving
 * setProgress through an ObjectAnimator.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;

public final class DNFRateCircle extends View {

    private static final String TAG = "dnfdev|" + DNFRateCircle.class.getSimpleName();

    private Paint paint = new Paint();
    private RectF arcRect = new RectF();
    /**
     * The stroke is 10 dp converted to pixels, and it is used for both the ring and the arc.
     */
    private int strokeWidth;

    private static int colorBg = Color.parseColor("#ededed");
    private static int colorProgress = Color.parseColor("#f94509");

    /**
     * Sweep in degrees (0–360), not a percentage.
     */
    protected float progress;

    public DNFRateCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNFRateCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        strokeWidth = DensityUtil.dp2px(context, 10.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates come from the width. Example: 200 px wide with a 30 px stroke
        // gives x = 100 and radius = 85, so the outer stroke edge touches the view bounds.
        float x = getWidth() * 1.0f / 2;
        float radius = x - strokeWidth / 2;
        //画圆形底图
        paint.setColor(colorBg);// 设置颜色
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        paint.setStrokeWidth(strokeWidth);// 设置线宽
        paint.setAntiAlias(true);// 消除锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(x, x, radius, paint);
        //画圆弧
        paint.setColor(colorProgress);
        arcRect.set(x - radius, x - radius, x + radius, x + radius);
        // -90 starts the arc at the top; the negative sweep draws it counterclockwise.
        canvas.drawArc(arcRect, -90, -progress, false, paint);
    }

    public void setProgress(float rate) {
        // Percent to degrees: 25 gives 90 and 50 gives 180.
        progress = 360 * rate / 100;
        invalidate();
    }

    public void doDraw(float progress) {
        // The animator's setProgress calls overwrite this right away, converting each percent
        // value, so doDraw(50) ends at a 180-degree sweep.
        this.progress = progress;

        TLog.f(TAG, "doDraw, progress=" + progress);

        AnimatorSet animatorSet = new AnimatorSet();

        // The "progress" name resolves to setProgress(float), so each frame goes through the
        // percent-to-degree conversion and invalidate.
        ObjectAnimator value = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        value.setDuration(2000);
        value.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(value);
        animatorSet.start();
    }
}
