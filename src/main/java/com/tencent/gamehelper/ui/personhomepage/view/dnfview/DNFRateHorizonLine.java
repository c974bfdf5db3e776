/*
 * A horizontal progress bar: a grey rounded rectangle filling the view, with a yellow rounded
 * rectangle over it whose width is the progress percentage of the view width. setProgress redraws
 * at once; doDraw animates from 0 to the target over 2 s through an ObjectAnimator on setProgress.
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

public final class DNFRateHorizonLine extends View {

    private static final String TAG = "dnfdev|" + DNFRateHorizonLine.class.getSimpleName();

    private Paint paint = new Paint();

    private static int colorBg = Color.parseColor("#bdbdbd");
    private static int colorProgress = Color.parseColor("#fbbf43");

    /**
     * A percentage, where 100 fills the whole width; it is not clamped.
     */
    protected float progress;

    public DNFRateHorizonLine(Context context) {
        this(context, null);
    }

    public DNFRateHorizonLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNFRateHorizonLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getWidth());
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        RectF bgRect = new RectF(0, 0,getWidth(),getHeight());
        canvas.drawRoundRect(bgRect, 5f, 5f,paint);

        paint.setColor(colorProgress);
        // Fill width is progress/100 of the view width; for example, 40 on a 200 px view gives 80
        // px. Both layers use a 5 px corner radius.
        RectF progressRect = new RectF(0, 0, (progress/100)*getWidth(),getHeight());
        canvas.drawRoundRect(progressRect, 5f, 5f, paint);
    }

    public void setProgress(float progress) {
        // Unlike the circle, the value is stored as given, without conversion.
        this.progress = progress;
        invalidate();
    }

    public void doDraw(float progress) {
        this.progress = progress;

        TLog.i(TAG, "doDraw, progress=" + progress);

        AnimatorSet animatorSet = new AnimatorSet();

        // Each frame calls setProgress, starting from 0, so the value assigned just above only
        // lasts until the animation begins.
        ObjectAnimator value = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        value.setDuration(2000);
        value.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(value);
        animatorSet.start();
    }
}
