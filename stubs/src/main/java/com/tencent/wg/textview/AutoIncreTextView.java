// Stand-in for the WeGame AutoIncreTextView: a TextView that counts up to a number.
package com.tencent.wg.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoIncreTextView extends TextView {
    private static final long AUTO_DURATION = 1000;
    private ValueAnimator animator;
    private int target;
    private String suffix = "";
    private boolean autoIncrease;

    public AutoIncreTextView(Context context) {
        super(context);
    }

    public AutoIncreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts from 0 to the value in the given time, with the suffix after the number. */
    public void startIncrease(int value, long durationMs, String unit) {
        cancelIncrease();
        target = value;
        suffix = unit == null ? "" : unit;
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                AutoIncreTextView.super.setText(a.getAnimatedValue() + suffix, BufferType.NORMAL);
            }
        });
        animator.start();
    }

    public void playIncrease(int value, long durationMs, String unit) {
        startIncrease(value, durationMs, unit);
    }

    /** Ends the count at its final value. */
    public void stopIncrease() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            super.setText(target + suffix, BufferType.NORMAL);
        }
    }

    /** Stops the count where it is. */
    public void cancelIncrease() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** The next whole number set as text is counted up to instead of shown at once. */
    public void enableAutoIncrease() {
        autoIncrease = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (autoIncrease && text != null && text.toString().matches("-?\\d{1,9}")) {
            autoIncrease = false;
            startIncrease(Integer.parseInt(text.toString()), AUTO_DURATION, "");
        } else {
            super.setText(text, type);
        }
    }
}
