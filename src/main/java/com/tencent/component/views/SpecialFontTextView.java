package com.tencent.component.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.base.font.FontTextView;

/**
 * Text in the special font the layout names with the fontName attribute, used for figures.
 */
public class SpecialFontTextView extends FontTextView {
    public SpecialFontTextView(Context context) {
        super(context);
    }

    public SpecialFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
