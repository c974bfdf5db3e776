package com.tencent.base.RoundedImage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded image view of {@link com.tencent.wegame.common.roundedimageview.RoundedImageView},
 * under the name some layouts and callers use.
 */
public class RoundedImageView extends com.tencent.wegame.common.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
