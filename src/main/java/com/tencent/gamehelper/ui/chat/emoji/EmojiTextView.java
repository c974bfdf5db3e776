/*
 * Lets a text view grow to fit an image used as its background. setImageSize stores the size and
 * asks for a new layout. onMeasure then raises the normally measured width and height to at least
 * that size.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that is at least as big as the image set as its background; 0, 0 clears that.
 */
public class EmojiTextView extends TextView {
    private int imageWidth;
    private int imageHeight;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only raises, never shrinks: text measured at 80x30 with a 120x90 image becomes 120x90,
        // and 150x30 becomes 150x90.
        if (getMeasuredWidth() < imageWidth || getMeasuredHeight() < imageHeight) {
            setMeasuredDimension(Math.max(getMeasuredWidth(), imageWidth), Math.max(getMeasuredHeight(), imageHeight));
        }
    }
}
