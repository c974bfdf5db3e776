/*
 * A drawable span built with a null context and zero values whose touch callbacks all do nothing;
 * the constructor is protected, so only subclasses or same-package code create one.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Rect;
import android.view.View;

import com.tencent.gamehelper.view.SkinDrawableSpan;

public class EmptyMomentView extends SkinDrawableSpan implements SpanTouchListener {

    @Override
    public void setPressed(boolean pressed) {

    }

    @Override
    public void onLongPress(View view, Rect bound) {

    }

    @Override
    public void onRelease(View v, Rect bound) {

    }

    protected EmptyMomentView() {
        super(null, 0, 0, 0);
    }
}
