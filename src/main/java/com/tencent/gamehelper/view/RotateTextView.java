/*
 * A TextView that centres its text and, after each draw, sets its rotation to -45 degrees and
 * shifts left by 23 dp and down by 3.7 dp through the nineoldandroids ViewHelper.
 */
package com.tencent.gamehelper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;

public class RotateTextView extends TextView {

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The styled attributes are obtained and recycled without any value being read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same fixed rotation and offsets are applied on every draw; DensityUtil.dpToPx turns
        // the dp offsets into pixels for the screen.
        ViewHelper.setRotation(this, -45);
        ViewHelper.setTranslationX(this, DensityUtil.dpToPx(getContext(), -23));
        ViewHelper.setTranslationY(this, DensityUtil.dpToPx(getContext(), 3.7f));
    }
}
