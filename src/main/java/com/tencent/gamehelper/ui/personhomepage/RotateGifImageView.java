package com.tencent.gamehelper.ui.personhomepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animated GIF in the photo viewers; the view may be turned, and reset() puts it
 * back upright at its normal size before the next picture.
 */
public class RotateGifImageView extends ImageView {

    public RotateGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setRotation(0f);
        setScaleX(1f);
        setScaleY(1f);
    }
}
