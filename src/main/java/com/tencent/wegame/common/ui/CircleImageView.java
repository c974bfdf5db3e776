package com.tencent.wegame.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view of {@link com.tencent.gamehelper.view.CircleImageView}, under the name
 * some callers import.
 */
public class CircleImageView extends com.tencent.gamehelper.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
