/*
 * Adds no behaviour of its own: each of the three constructors hands its arguments straight to
 * MarqueeTextView, so the running marquee comes entirely from that superclass.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wegame.common.ui.MarqueeTextView;

/**
 * A text whose marquee keeps running without focus (see MarqueeTextView).
 */
public class AlwaysMarqueeTextView extends MarqueeTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
